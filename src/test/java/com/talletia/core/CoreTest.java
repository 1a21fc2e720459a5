/*
 * Covers three parts of the core library. CfgIni reads config.ini from the assets and then from
 * the storage root given by PathUtils, and storage keys replace asset keys one by one.
 * ViewModel.bind and unbind run the model's and its ViewLayer's hooks in nested order and release
 * the model's observers. ParseUtils maps Parse error codes to user-facing text.
 */
package com.talletia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.databinding.BaseObservable;
import android.databinding.Observable;

import com.talletia.core.common.config.CfgIni;
import com.talletia.core.common.utils.ParseUtils;
import com.talletia.core.common.utils.PathUtils;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.ViewModel;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void configIniFromAssetsIsOverriddenByTheFileOnStorage() throws Exception {
        CfgIni ini = CfgIni.getInstance();
        // With no file on storage the values come from the asset config. The last argument is
        // returned when the key or its section is missing.
        assertEquals("http://127.0.0.1:1337/parse/", ini.getValue("Parse", "url", ""));
        assertEquals("welfareApp", ini.getValue("Parse", "appId", null));
        assertEquals("fallback", ini.getValue("Parse", "missing", "fallback"));
        assertEquals("fallback", ini.getValue("Nowhere", "url", "fallback"));

        File file = new File(PathUtils.getInstance().getRootPath() + File.separator + "config.ini");
        try (FileWriter w = new FileWriter(file)) {
            w.write("[Parse]\nappId = other\n[Test]\nflag = TRUE\nyes = true\nnumber = 42\nbad = 99999999999\n");
        }
        // Calling init again after writing a config.ini into the storage root merges it over the
        // asset values: appId is replaced and clientKey is kept.
        ini.init("config.ini");
        assertEquals("other", ini.getValue("Parse", "appId", null));
        assertEquals("kept from the asset", "welfareClientKey", ini.getValue("Parse", "clientKey", null));
        // Booleans read true only for the lowercase text true, so TRUE reads false. An int default
        // makes 42 read as an int, while 99999999999 exceeds 2147483647 and falls back to the
        // default 7.
        assertFalse("only lowercase true counts", ini.getValue("Test", "flag", false));
        assertTrue(ini.getValue("Test", "yes", false));
        assertEquals(42, ini.getValue("Test", "number", 0));
        assertEquals(7, ini.getValue("Test", "bad", 7));
    }

    @Test
    public void viewModelAttachesBeforeItsLayerAndUnbindReleasesObservers() {
        final List<String> steps = new ArrayList<>();
        final BaseObservable entity = new BaseObservable();
        final int[] changes = {0};
        // Each hook records a step, so the list shows the order of calls.
        ViewLayer<ViewModel> layer = new ViewLayer<ViewModel>() {
            @Override
            protected void onAttach(ViewModel viewModel) {
                steps.add("layer attach " + viewModel.getContainer());
            }

            @Override
            protected void onDetach() {
                steps.add("layer detach");
            }
        };
        ViewModel<String> model = new ViewModel<String>("screen", layer) {
            @Override
            protected void onAttach() {
                steps.add("model attach");
                // The callback is registered through addObservableBinding so that it belongs to
                // the model's bindings.
                addObservableBinding(entity, new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        changes[0]++;
                    }
                });
            }

            @Override
            protected void onDetach() {
                steps.add("model detach");
                // The count staying at 1 after unbind shows the binding was released.
                super.onDetach();
            }
        };
        // bind attaches the model first and then the layer with it, and unbind detaches the layer
        // before the model. Only the notifyChange between them is counted.
        model.bind();
        entity.notifyChange();
        model.unbind();
        entity.notifyChange();
        assertEquals("[model attach, layer attach screen, layer detach, model detach]", steps.toString());
        assertEquals(1, changes[0]);
    }

    @Test
    public void parseErrorCodesHaveTheirText() {
        ParseUtils p = ParseUtils.getInstance();
        // Codes map to fixed texts, and 1004 and 205 share one text.
        assertEquals("验证码不正确,请重新输入", p.getErrorString(1002));
        assertEquals("验证码过期,请重新获取", p.getErrorString(1003));
        assertEquals(p.getErrorString(1004), p.getErrorString(205));
        assertEquals("网络连接失败,请重试!", p.getErrorString(100));
        assertEquals("连接失败,请重试!", p.getErrorString(141));
    }
}
