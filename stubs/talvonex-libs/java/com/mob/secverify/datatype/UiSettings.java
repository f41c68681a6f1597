// Stand-in for MobTech SecVerify's UiSettings (com.mob.secverify.datatype), which Maven Central does
// not serve: the look of the verification page (its button's text, the agreement box's state).
package com.mob.secverify.datatype;

/**
 * Holds only two settings, and nothing here reads them, unlike the SDK's, which shape its page.
 */
public class UiSettings {

    private final int loginBtnTextId;
    private final boolean checkboxDefaultState;

    private UiSettings(Builder builder) {
        loginBtnTextId = builder.loginBtnTextId;
        checkboxDefaultState = builder.checkboxDefaultState;
    }

    public static class Builder {

        private int loginBtnTextId;
        private boolean checkboxDefaultState;

        public Builder setLoginBtnTextId(int id) {
            loginBtnTextId = id;
            return this;
        }

        public Builder setCheckboxDefaultState(boolean checked) {
            checkboxDefaultState = checked;
            return this;
        }

        public UiSettings build() {
            return new UiSettings(this);
        }
    }
}
