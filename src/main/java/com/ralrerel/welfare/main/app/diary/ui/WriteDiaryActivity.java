/*
 * Runs the diary-writing screen. onCreate builds a WriteDiaryViewModel around a new
 * WriteDiaryViewLayer, binds it, asks it to load a draft, and prepares a save-draft dialog.
 * Results from started screens go straight to the view model, and onDestroy unbinds it. The
 * hardware back key and the toolbar home item share the same logic: the view model's onBackPressed
 * decides whether to finish at once or show the dialog. In the dialog, "否" deletes the draft and
 * "是" saves it, and both then finish the activity.
 */
package com.ralrerel.welfare.main.app.diary.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.ralrerel.welfare.main.app.diary.ui.viewlayer.WriteDiaryViewLayer;
import com.ralrerel.welfare.main.app.diary.viewmodel.IWriteDiaryViewModel;
import com.ralrerel.welfare.main.app.diary.viewmodel.impl.WriteDiaryViewModel;
import com.talletia.core.component.activity.AnalysisActivity;

/**
 * 写日记
 *
 */

public class WriteDiaryActivity extends AnalysisActivity
{
    /**
     * 请求码  标题
     */
    public static final int REQUEST_CODE_WRITE_DIARY_TITLE = 1;
    /**
     * 请求码  封面
     */
    public static final int REQUEST_CODE_SELECT_COVER = 2;
    /**
     * 请求码  选择照片
     */
    public static final int REQUEST_CODE_SELECT_PHOTOS = 3;
    /**
     * 请求码  照片描述
     */
    public static final int REQUEST_CODE_WRITE_PHOTO_DES = 4;
    /**
     * 请求码  日记预览
     */
    public static final int REQUEST_CODE_DIARY_PREVIEW = 5;

    /**
     * Built once in onCreate and reused on every back press. Its buttons are the only place here
     * that delete or save the draft.
     */
    private AlertDialog mSaveDraftDialog;
    /**
     * Created and bound in onCreate and unbound in onDestroy. Every other call here assumes it is
     * already bound.
     */
    private IWriteDiaryViewModel mViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mViewModel = new WriteDiaryViewModel(this, new WriteDiaryViewLayer());
        mViewModel.bind();

        // Called only after bind, so the view model is attached before draft loading starts.
        mViewModel.loadDraftDiary();

        // Because the dialog is cancelable, back or an outside tap dismisses it without saving or
        // deleting, and the activity stays open.
        mSaveDraftDialog = new AlertDialog.Builder(this).setCancelable(true)
                .setMessage("是否保存草稿？")
                .setNegativeButton("否", mDialogListener)
                .setPositiveButton("是", mDialogListener)
                .create();
    }

    @Override
    protected void onDestroy()
    {
        // Unbinds before the superclass teardown, the reverse of the order in onCreate.
        mViewModel.unbind();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity handles no request code itself. The view model receives every result with
        // its code and data.
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean b = false;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // onBackPressed is called here to choose between finishing and prompting, and
                // again below for the return value, so it runs twice per back key press.
                if(!mViewModel.onBackPressed())
                {
                    finish();
                }
                else
                {
                    mSaveDraftDialog.show();
                }

                // True means the key was consumed, so the system's own back handling is skipped.
                b = mViewModel.onBackPressed();
                break;
            default:
                b = super.onKeyDown(keyCode, event);
                break;
        }

        return b;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean b = false;
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The toolbar home button follows the same back-key decision, including the second
                // onBackPressed call for the return value.
                if(!mViewModel.onBackPressed())
                {
                    finish();
                }
                else
                {
                    mSaveDraftDialog.show();
                }

                b = mViewModel.onBackPressed();
                break;
            default:
                b = super.onOptionsItemSelected(item);
                break;
        }

        return b;
    }

    /**
     * Shared by both dialog buttons. The which argument tells them apart, and other button ids do
     * nothing.
     */
    private DialogInterface.OnClickListener mDialogListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            if(which == DialogInterface.BUTTON_NEGATIVE)
            {
                dialog.dismiss();
                // Choosing "否" discards the draft before the screen closes.
                mViewModel.deleteDraftDiary();
                finish();
            }
            else if(which == DialogInterface.BUTTON_POSITIVE)
            {
                dialog.dismiss();
                // Choosing "是" keeps the draft through the view model before the screen closes.
                mViewModel.saveDraftDiary();
                finish();
            }
        }
    };
}
