package com.ralrerel.welfare.main.app.organization.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.main.app.organization.ui.viewlayer.OriganizationViewLayer;
import com.ralrerel.welfare.main.app.organization.viewmodel.IOrganizationViewModel;
import com.ralrerel.welfare.main.app.organization.viewmodel.OrganizationViewModel;
import com.talletia.core.component.fragment.BaseFragment;

/**
 * One page of the organization list. The "ORDER_BY" argument picks what OrganizationViewModel
 * queries: 1 all organizations, 2 volunteer organizations, 3 school groups (all newest first).
 */
public class OrganizationFragment extends BaseFragment {

    public static final int ORDER_BY_ALL = 1;

    public static final int ORDER_BY_SOCIAL = 2;

    public static final int ORDER_BY_SCHOOL = 3;

    private static final String ORDER_BY = "ORDER_BY";

    /**
     * Created anew in every onCreateView and unbound in onDestroyView, so each created view has
     * its own view model.
     */
    private IOrganizationViewModel mViewModel;

    /**
     * The order goes into the arguments because the system keeps them when it re-creates the
     * fragment. Pass ORDER_BY_ALL, ORDER_BY_SOCIAL or ORDER_BY_SCHOOL.
     */
    public static OrganizationFragment newInstance(int orderBy) {
        OrganizationFragment fragment = new OrganizationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_BY, orderBy);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without arguments or an ORDER_BY entry the page lists all organizations. Any other
        // number goes to the view model unchecked.
        int orderBy = ORDER_BY_ALL;
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderBy = bundle.getInt(ORDER_BY, ORDER_BY_ALL);
        }
        // bind() attaches the view layer, which sets the root view returned below. The order is
        // set before the first refresh, which the view layer starts once the list is laid out.
        mViewModel = new OrganizationViewModel(this, new OriganizationViewLayer());
        mViewModel.bind();
        mViewModel.setOrderBy(orderBy);
        mViewModel.startRefresh();
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        // Unbinding in onDestroyView matches bind in onCreateView; the view pager may destroy a
        // page's view and create it again later.
        mViewModel.unbind();
        super.onDestroyView();
    }
}
