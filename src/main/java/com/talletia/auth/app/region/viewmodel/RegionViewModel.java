/*
 * Loads the region list from RegionUtils, sorts it by name and appends it to an observable list
 * that the view layer watches through addObservableDataChangeCallBack. The observable list is
 * created in onAttach, so registering callbacks and calling getRegions both need attach to have
 * run first.
 */
package com.talletia.auth.app.region.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.talletia.auth.domain.db.Region;
import com.talletia.auth.utils.RegionUtils;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RegionViewModel extends BaseViewModel<BaseActivity> implements IRegionViewModel {
    private BaseActivity mActivity;
    /**
     * getRegions appends to this list rather than replacing its contents.
     */
    private ObservableList<Region> mObservable;
    private ComparatorRegion mComparator = new ComparatorRegion();

    public RegionViewModel(BaseActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
        mActivity = container;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        init();
    }

    private void init() {
        mObservable = new ObservableArrayList<>();
    }

    @Override
    public void getRegions() {
        List<Region> list = RegionUtils.getRegionList();
        if (list != null) {
            // Sorts the list returned by RegionUtils in place; sorted names keep each first letter
            // together for the adapter's headers.
            Collections.sort(list, mComparator);
            // One addAll on an ObservableArrayList sends a single insert notification for the
            // whole range.
            mObservable.addAll(list);
        }
    }

    @Override
    public void addObservableDataChangeCallBack(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mObservable, callback);
    }

    @Override
    protected void onDetach() {
        super.onDetach();
    }

    public class ComparatorRegion implements Comparator<Region> {

        @Override
        public int compare(Region t1, Region t2) {
            // Plain String.compareTo compares UTF-16 code units case-sensitively, so "Zambia"
            // sorts before "albania".
            return t1.getName().compareTo(t2.getName());
        }
    }
}
