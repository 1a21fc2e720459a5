/*
 * Empty base class for the screens here; all behaviour comes from UMengAnalysisFragmentActivity.
 */
package com.talletia.uiframe;

public class BaseActivity extends UMengAnalysisFragmentActivity {

}
