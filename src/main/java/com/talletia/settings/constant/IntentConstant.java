/*
 * Groups intent extra keys under the activity they belong to. Each key's value equals its constant
 * name, so the sender and the receiver must use the same nested constant for the extra to match.
 */
package com.talletia.settings.constant;

public interface IntentConstant {

    interface EditUserInfoActivity {
        String TYPE = "TYPE";

        String TITLE = "TITLE";

        String CONTENT = "CONTENT";

        String MAX_LENGTH = "MAX_LENGTH";
    }

    interface SelectGenderActivity {
        String GENDER = "GENDER";
    }

    interface PhotoSelectActivity {
        String SELECT_TYPE = "SELECT_TYPE";

        String OUTPUT_X = "OUTPUT_X";
        String OUTPUT_Y = "OUTPUT_Y";
        String ASPECT_X = "ASPECT_X";
        String ASPECT_Y = "ASPECT_Y";
        String MAX_NUMBER = "MAX_NUMBER";
        String SELECTED_PHOTO_URI = "SELECTED_PHOTO_URI";
        String SELECTED_PHOTO_URIS = "SELECTED_PHOTO_URIS";
    }

}
