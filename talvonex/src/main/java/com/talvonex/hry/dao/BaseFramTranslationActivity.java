package com.talvonex.hry.dao;

/**
 * Base of the screens that draw under a see-through status bar (the screen itself makes the bar
 * see-through and pads its title down); the same hooks as BaseActivity (createActivity, then
 * initView and initData, within onCreate).
 */
public abstract class BaseFramTranslationActivity extends BaseActivity {
}
