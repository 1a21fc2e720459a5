/*
 * Groups Intent extra keys by the activity that reads them.
 */
package com.talletia.auth.constant;

/**
 * Description:  Intent传递用到的变量的常量定义
 */
public interface IntentConstant {
    interface AccountActivity {
        String INTENT_NEED_BACK = "INTENT_NEED_BACK";
    }

    interface ConfirmCodeActivity {
        /**
         * These are the same strings as in ResetPasswordActivity, so an extra put under either
         * name reads back under the other.
         */
        String PHONE_NUMBER = "PHONE_NUMBER";
        String AREA = "AREA";
        String PASSWORD = "PASSWORD";
    }

    interface ResetPasswordActivity {
        String PHONE_NUMBER = "PHONE_NUMBER";
        String AREA = "AREA";
        String VERIFY_CODE = "VERIFY_CODE";
    }

    interface RegionActivity {
        String AREA_ALPHA = "AREA_ALPHA";
    }
}
