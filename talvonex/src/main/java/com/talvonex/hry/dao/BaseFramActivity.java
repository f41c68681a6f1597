package com.talvonex.hry.dao;

/**
 * Base of the screens that hold fragments; the same hooks as BaseActivity (createActivity, then
 * initView and initData, within onCreate).
 */
public abstract class BaseFramActivity extends BaseActivity {
}
