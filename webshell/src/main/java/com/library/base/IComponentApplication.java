/*
 * Hook through which a module runs its own setup, given the BaseApplication instance.
 */
package com.library.base;

public interface IComponentApplication {

  void onCreate(BaseApplication application);
}
