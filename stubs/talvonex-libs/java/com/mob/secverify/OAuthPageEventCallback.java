// Stand-in for MobTech SecVerify's OAuthPageEventCallback (com.mob.secverify), which Maven Central
// does not serve: the app is handed an OAuthPageEventResultCallback on which it sets a handler for
// each event of the verification page; the stand-in's page opens, has its sign-in button tapped and
// closes (userSignsIn).
package com.mob.secverify;

public abstract class OAuthPageEventCallback {

    public abstract void initCallback(OAuthPageEventResultCallback cb);

    public interface PageOpenedCallback {
        void handle();
    }

    public interface LoginBtnClickedCallback {
        void handle();
    }

    public interface AgreementPageClosedCallback {
        void handle();
    }

    public interface AgreementClickedCallback {
        void handle();
    }

    public interface CusAgreement1ClickedCallback {
        void handle();
    }

    public interface CusAgreement2ClickedCallback {
        void handle();
    }

    public interface CheckboxStatusChangedCallback {
        void handle(boolean checked);
    }

    public interface PageClosedCallback {
        void handle();
    }

    public static class OAuthPageEventResultCallback {

        private PageOpenedCallback pageOpened;
        private LoginBtnClickedCallback loginBtnClicked;
        private PageClosedCallback pageClosed;
        private AgreementPageClosedCallback agreementPageClosed;
        private AgreementClickedCallback agreementClicked;
        private CusAgreement1ClickedCallback cusAgreement1Clicked;
        private CusAgreement2ClickedCallback cusAgreement2Clicked;
        private CheckboxStatusChangedCallback checkboxStatusChanged;

        public void pageOpenCallback(PageOpenedCallback callback) {
            pageOpened = callback;
        }

        public void loginBtnClickedCallback(LoginBtnClickedCallback callback) {
            loginBtnClicked = callback;
        }

        /**
         * Only the page-opened, sign-in and page-closed handlers are ever run in this stub, by
         * userSignsIn. The agreement and checkbox handlers are stored but never called, unlike the
         * SDK, which runs them on those taps.
         */
        public void agreementPageClosedCallback(AgreementPageClosedCallback callback) {
            agreementPageClosed = callback;
        }

        public void agreementPageOpenedCallback(AgreementClickedCallback callback) {
            agreementClicked = callback;
        }

        public void cusAgreement1ClickedCallback(CusAgreement1ClickedCallback callback) {
            cusAgreement1Clicked = callback;
        }

        public void cusAgreement2ClickedCallback(CusAgreement2ClickedCallback callback) {
            cusAgreement2Clicked = callback;
        }

        public void checkboxStatusChangedCallback(CheckboxStatusChangedCallback callback) {
            checkboxStatusChanged = callback;
        }

        public void pageCloseCallback(PageClosedCallback callback) {
            pageClosed = callback;
        }

        /** The page opens, the user taps its sign-in button and the page closes. */
        void userSignsIn() {
            if (pageOpened != null) {
                pageOpened.handle();
            }
            if (loginBtnClicked != null) {
                loginBtnClicked.handle();
            }
            if (pageClosed != null) {
                pageClosed.handle();
            }
        }
    }
}
