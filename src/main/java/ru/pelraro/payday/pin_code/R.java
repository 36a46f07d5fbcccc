package ru.pelraro.payday.pin_code;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}

        public static final int cycle = 0x7c010000;
        public static final int shake = 0x7c010001;
    }
    public static final class array {
        private array() {}

        public static final int crypto_fingerprint_fallback_prefixes = 0x7c020000;
        public static final int crypto_fingerprint_fallback_vendors = 0x7c020001;
        public static final int hide_fingerprint_instantly_prefixes = 0x7c020002;
    }
    public static final class attr {
        private attr() {}

        public static final int cancelText = 0x7c030000;
        public static final int length = 0x7c030001;
    }
    public static final class color {
        private color() {}

        public static final int biometric_error_color = 0x7c040000;
    }
    public static final class dimen {
        private dimen() {}

        public static final int fingerprint_icon_size = 0x7c050000;
    }
    public static final class drawable {
        private drawable() {}

        public static final int fingerprint_dialog_error_to_fp = 0x7c06006f;
        public static final int fingerprint_dialog_fp_to_error = 0x7c060070;
        public static final int pin_biometric = 0x7c060071;
        public static final int pin_dot_remove = 0x7c060072;
        public static final int pin_item_empty = 0x7c060073;
        public static final int pin_item_full = 0x7c060074;
    }
    public static final class id {
        private id() {}

        public static final int action_global_error_fragment = 0x7c070000;
        public static final int container = 0x7c070001;
        public static final int error_fragment = 0x7c070003;
        public static final int fingerprint_description = 0x7c070005;
        public static final int fingerprint_error = 0x7c070006;
        public static final int fingerprint_icon = 0x7c070007;
        public static final int fingerprint_subtitle = 0x7c070008;
        public static final int logoImageView = 0x7c07000b;
        public static final int nav_host_fragment = 0x7c07000c;
        public static final int pinValidationFragment = 0x7c07000d;
        public static final int pin_code_container = 0x7c07000f;
        public static final int pin_validation = 0x7c070010;
        public static final int progressBar = 0x7c070011;
        public static final int textView0 = 0x7c070013;
        public static final int textView1 = 0x7c070014;
        public static final int textView2 = 0x7c070015;
        public static final int textView3 = 0x7c070016;
        public static final int textView4 = 0x7c070017;
        public static final int textView5 = 0x7c070018;
        public static final int textView6 = 0x7c070019;
        public static final int textView7 = 0x7c07001a;
        public static final int textView8 = 0x7c07001b;
        public static final int textView9 = 0x7c07001c;

        public static final int errorTextView = 0x7c070002;

        public static final int explanationTextView = 0x7c070004;

        public static final int keyboard = 0x7c070009;

        public static final int layoutRemove = 0x7c07000a;

        public static final int pin_code = 0x7c07000e;

        public static final int removeImageView = 0x7c070012;

        public static final int textViewCancel = 0x7c07001d;
    }
    public static final class layout {
        private layout() {}

        public static final int device_credential_handler_activity = 0x7c080000;
        public static final int fingerprint_dialog_layout = 0x7c080001;
        public static final int pin_code_creation_activity = 0x7c080002;
        public static final int pin_code_creation_fragment = 0x7c080003;
        public static final int pin_code_validation_activity = 0x7c080004;
        public static final int pin_code_validation_fragment = 0x7c080005;
        public static final int pin_dot_view = 0x7c080006;
        public static final int pin_keyboard = 0x7c080007;
        public static final int pin_row_view = 0x7c080008;
    }
    public static final class navigation {
        private navigation() {}

        public static final int pin_validation = 0x7c090000;
    }
    public static final class string {
        private string() {}

        public static final int accessibility_fingerprint_dialog_help_area = 0x7c0a0000;
        public static final int biometric_prompt_cancel = 0x7c0a0001;
        public static final int biometric_prompt_create_title = 0x7c0a0002;
        public static final int biometric_prompt_title = 0x7c0a0003;
        public static final int confirm_device_credential_password = 0x7c0a0004;
        public static final int default_error_msg = 0x7c0a0005;
        public static final int fingerprint_dialog_touch_sensor = 0x7c0a0006;
        public static final int fingerprint_error_hw_not_available = 0x7c0a0007;
        public static final int fingerprint_error_hw_not_present = 0x7c0a0008;
        public static final int fingerprint_error_lockout = 0x7c0a0009;
        public static final int fingerprint_error_no_fingerprints = 0x7c0a000a;
        public static final int fingerprint_error_user_canceled = 0x7c0a000b;
        public static final int fingerprint_not_recognized = 0x7c0a000c;
        public static final int generic_error_user_canceled = 0x7c0a000d;
        public static final int pin_code_available_attempts = 0x7c0a000e;
        public static final int pin_code_create_invalid = 0x7c0a000f;
        public static final int pin_code_create_invalid_in_order = 0x7c0a0010;
        public static final int pin_code_create_invalid_same_same = 0x7c0a0011;
        public static final int pin_code_create_step1 = 0x7c0a0012;
        public static final int pin_code_create_step2 = 0x7c0a0013;
        public static final int pin_code_failed_button = 0x7c0a0014;
        public static final int pin_code_failed_message = 0x7c0a0015;
        public static final int pin_code_validation = 0x7c0a0016;
        public static final int pin_code_validation_cancel = 0x7c0a0017;
    }
    public static final class style {
        private style() {}

        public static final int DeviceCredentialHandlerTheme = 0x7c0b0000;
        public static final int TransparentStyle = 0x7c0b0001;
    }
    public static final class styleable {
        private styleable() {}

        /** Attributes that can be used with a PinCodeView.
           @see #PinCodeView_length
         */
        public static final int[] PinCodeView = {
            0x7c030001
        };
        /**
          <p>This symbol is the offset where the {@link ru.pelraro.payday.pin_code.R.attr#length}
          attribute's value can be found in the {@link #PinCodeView} array.
        */
        public static final int PinCodeView_length = 0;
        /** Attributes that can be used with a PinKeyboardView.
           @see #PinKeyboardView_cancelText
         */
        public static final int[] PinKeyboardView = {
            0x7c030000
        };
        /**
          <p>This symbol is the offset where the {@link ru.pelraro.payday.pin_code.R.attr#cancelText}
          attribute's value can be found in the {@link #PinKeyboardView} array.
        */
        public static final int PinKeyboardView_cancelText = 0;
    }
}
