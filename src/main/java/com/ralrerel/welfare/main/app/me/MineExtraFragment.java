/*
 * Builds the personal page: it shows the current user's activity counts and friend, following and
 * fan totals, shows or hides entries according to the user's leader and admin flags, and opens the
 * matching list or management screen when an entry is tapped. Each onResume runs two Parse queries
 * on the io scheduler, one for the user's fields and relations and one for an organization the
 * user administers. Their results are delivered on the main thread into doParseUser and into the
 * organization flag. A Parse error reporting an invalid or missing session sends the user to the
 * account screen with the task cleared.
 */
package com.ralrerel.welfare.main.app.me;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.FragmentMineExtraBinding;
import com.ralrerel.welfare.main.app.organization.ui.ApplyOrganizationActivity;
import com.ralrerel.welfare.main.app.organization.ui.OrganizationApplyManagerActivity;
import com.ralrerel.welfare.main.app.organization.ui.UserApplyManagerActivity;
import com.ralrerel.welfare.main.app.relation.ui.UserListActivity;
import com.ralrerel.welfare.main.app.summary.ui.CampaignSummaryListActivity;
import com.ralrerel.welfare.main.domain.net.Organization;
import com.ralrerel.welfare.main.domain.net.User;
import com.ralrerel.welfare.main.domain.net.UserRelation;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户信息Fragment
 * 
 */
public class MineExtraFragment extends BaseFragment
{
    /**
     * Inflated view binding that every callback below reads; onDestroyView cancels the
     * subscriptions and events before unbinding it.
     */
    private FragmentMineExtraBinding mBinding;

    /**
     * Subscription from the most recent loadUserInfo call; each call replaces it.
     */
    private Subscription mUserInfoSub;

    /**
     * Click bindings for the three friend-bar counters, returned by ViewEventAdapter.onClick and
     * unbound in onDestroyView.
     */
    private IEvent mFriendEvent;

    private IEvent mFollowEvent;

    private IEvent mFansEvent;

    /**
     * Subscription from the most recent loadOrg call; onDestroyView unsubscribes it and clears the
     * field.
     */
    private Subscription mOrgSub;

    /** Whether the user administers an organization; if not, the organization entry applies to register one. */
    private boolean mHasOrganization;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState)
    {
        // Inflated without attaching to the container, then registered with setRootView so that
        // getRootView returns it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine_extra, container, false);
        setRootView(mBinding.getRoot());
        initView();
        initEvent();
        return getRootView();
    }

    private void initView()
    {
        mBinding.layoutParticipate.setOnClickListener(mListener);
        mBinding.layoutPublic.setOnClickListener(mListener);
        mBinding.layoutDiary.setOnClickListener(mListener);
        mBinding.layoutSummary.setOnClickListener(mListener);
        mBinding.layoutOrganizationManage.setOnClickListener(mListener);
        // Starts visible. loadOrg may hide it, but a not-found error from loadOrg leaves it
        // visible, so a tap leads to the apply screen.
        mBinding.layoutOrganizationManage.setVisibility(View.VISIBLE);
        mBinding.layoutOrganizationApplyManage.setOnClickListener(mListener);
    }

    private void initEvent()
    {
        // The three counters share mOnClickListener, which tells them apart by view identity.
        mFriendEvent = ViewEventAdapter.onClick(mBinding.layoutFriendBar.layoutFriends, mOnClickListener);
        mFollowEvent = ViewEventAdapter.onClick(mBinding.layoutFriendBar.layoutAttention, mOnClickListener);
        mFansEvent = ViewEventAdapter.onClick(mBinding.layoutFriendBar.layoutFans, mOnClickListener);
    }

    private void gotoFollowListActivity()
    {
        // Each of the three list launchers opens UserListActivity with a TYPE that selects the
        // list and with the current user's object id. ParseUser.getCurrentUser() must be non-null
        // here, or getObjectId throws.
        Intent intent = new Intent();
        intent.setClass(getContext(), UserListActivity.class);
        intent.putExtra("TYPE", UserListActivity.TYPE_FOLLOW);
        intent.putExtra("USER_ID", ParseUser.getCurrentUser().getObjectId());
        startActivity(intent);
    }

    private void gotoFriendListActivity()
    {
        Intent intent = new Intent();
        intent.setClass(getContext(), UserListActivity.class);
        intent.putExtra("TYPE", UserListActivity.TYPE_FRIEND);
        intent.putExtra("USER_ID", ParseUser.getCurrentUser().getObjectId());
        startActivity(intent);
    }

    private void gotoFansListActivity()
    {
        Intent intent = new Intent();
        intent.setClass(getContext(), UserListActivity.class);
        intent.putExtra("TYPE", UserListActivity.TYPE_FANS);
        intent.putExtra("USER_ID", ParseUser.getCurrentUser().getObjectId());
        startActivity(intent);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v == mBinding.layoutFriendBar.layoutFriends)
            {
                gotoFriendListActivity();
            }
            else if (v == mBinding.layoutFriendBar.layoutAttention)
            {
                gotoFollowListActivity();
            }
            else if (v == mBinding.layoutFriendBar.layoutFans)
            {
                gotoFansListActivity();
            }
        }
    };

    @Override
    public void onDestroyView()
    {
        // Subscriptions are cancelled and events unbound before mBinding.unbind, so no pending
        // result or click reaches released views.
        if (mUserInfoSub != null)
        {
            mUserInfoSub.unsubscribe();
        }
        if (mFansEvent != null)
        {
            mFansEvent.unbind();
        }
        if (mFollowEvent != null)
        {
            mFollowEvent.unbind();
        }
        if (mFriendEvent != null)
        {
            mFriendEvent.unbind();
        }
        if (mOrgSub != null)
        {
            mOrgSub.unsubscribe();
            mOrgSub = null;
        }
        mBinding.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        // Both queries run on every resume, so the counts and the organization flag reflect
        // changes made on screens opened from here.
        super.onResume();
        loadUserInfo();
        loadOrg();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Only the user info is reloaded when the fragment is shown again; the organization flag
        // is refreshed only by onResume.
        if (!hidden)
        {
            loadUserInfo();
        }
    }

    /**
     * 加载个人信息
     *
     */
    private void loadUserInfo()
    {
        mUserInfoSub = Observable.create(new Observable.OnSubscribe<User>()
        {
            @Override
            public void call(Subscriber<? super User> subscriber)
            {
                try
                {
                    ParseUser parseUser = ParseUser.getCurrentUser();
                    // Only these fields are fetched. The dotted keys ask for the objectId of each
                    // relation's from and to user, which doParseUser compares against the current
                    // user.
                    List<String> keys = Arrays.asList("objectId",
                            "isLeader",
                            "isAdmin",
                            "relations.from.objectId",
                            "relations.to.objectId",
                            "times",
                            "publishtimes",
                            "diaryNumber",
                            "summaryNumber");
                    ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                    // Matches the user row by objectId, and include expands the relations pointers
                    // so getRelations returns filled objects rather than bare pointers.
                    List<ParseUser> result = query.whereEqualTo("objectId", parseUser.getObjectId())
                            .selectKeys(keys)
                            .include("relations")
                            .find();
                    // Only the first match is used; the query filters by objectId, which
                    // identifies a single row.
                    User user = new User(result.get(0));
                    subscriber.onNext(user);
                }
                catch (ParseException e)
                {
                    subscriber.onError(e);
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<User>()
            {
                @Override
                public void onCompleted()
                {
                }

                @Override
                public void onError(Throwable e)
                {
                    Logger.e(e, "");
                    doParseError(e);
                }

                @Override
                public void onNext(User user)
                {
                    if (user != null)
                    {
                        doParseUser(user);
                    }
                }
            });
    }

    private void loadOrg()
    {
        mOrgSub = Observable.create(new Observable.OnSubscribe<Organization>()
        {
            @Override
            public void call(Subscriber<? super Organization> subscriber)
            {
                try
                {
                    ParseQuery<Organization> query = ParseQuery.getQuery(Organization.class);
                    // Fetches only the objectId of at most one organization whose admin is the
                    // current user. getFirst blocks on the io thread and reports no match as a
                    // ParseException with code OBJECT_NOT_FOUND.
                    Organization organization = query.selectKeys(Arrays.asList("objectId"))
                        .whereEqualTo("admin", ParseUser.getCurrentUser())
                        .setLimit(1)
                        .getFirst();
                    subscriber.onNext(organization);
                    subscriber.onCompleted();
                }
                catch (ParseException e)
                {
                    subscriber.onError(e);
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Organization>()
            {
                @Override
                public void onCompleted()
                {
                }

                @Override
                public void onError(Throwable e)
                {
                    // Not-found means the user administers no organization, so the flag is cleared
                    // without logging; other Parse errors are logged. Every error, including
                    // not-found, is then passed to doParseError, which acts only on session
                    // errors.
                    if(e instanceof ParseException && ((ParseException) e).getCode() != ParseException.OBJECT_NOT_FOUND)
                    {
                        Logger.e(e,"");
                    }
                    else if (e instanceof ParseException)
                    {
                        mHasOrganization = false;
                    }

                    doParseError(e);
                }

                @Override
                public void onNext(Organization organization)
                {
                    // A found organization sets the flag and shows the entry, which then opens the
                    // user-apply manager; a null result clears the flag and hides the entry.
                    mHasOrganization = organization != null;
                    if (organization != null)
                    {
                        mBinding.layoutOrganizationManage.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mBinding.layoutOrganizationManage.setVisibility(View.GONE);
                    }
                }
            });
    }

    /**
     * Copies the loaded User into the views. Leader status shows the publish and summary entries,
     * admin status shows the organization-apply entry, and four activity counts are written as
     * text. Relation rows are then split into distinct ids the current user follows and distinct
     * ids following the current user, and ids found in both lists count as friends. Any exception
     * along the way is logged and leaves the views partly updated.
     */
    private void doParseUser(User user)
    {
        try
        {
            boolean leader = user.isLeader();
            if (leader)
            {
                mBinding.layoutPublic.setVisibility(View.VISIBLE);
                mBinding.layoutSummary.setVisibility(View.VISIBLE);
            }
            else
            {
                mBinding.layoutPublic.setVisibility(View.GONE);
                mBinding.layoutSummary.setVisibility(View.GONE);
            }

            boolean isAdmin = user.getAdmin();
            if(isAdmin)
            {
                mBinding.layoutOrganizationApplyManage.setVisibility(View.VISIBLE);
            }
            else
            {
                mBinding.layoutOrganizationApplyManage.setVisibility(View.GONE);
            }

            // Each count is turned into text by concatenation with an empty string, because
            // setText with a bare int would be read as a string resource id.
            mBinding.tvParticipateCount.setText(user.getTimes() + "");
            mBinding.tvPublicCount.setText(user.getPublishtimes() + "");
            mBinding.tvDiaryCount.setText(user.getDiaryNumber() + "");
            mBinding.tvSummaryCount.setText(user.getSummaryNumber() + "");
            List<UserRelation> relations = user.getRelations();
            int friendscount = 0;
            ParseUser currentuser = ParseUser.getCurrentUser();
            List<String> attentionlst = new ArrayList<>();
            List<String> fanslst = new ArrayList<>();
            attentionlst.clear();
            fanslst.clear();

            if (relations != null && relations.size() > 0)
            {
                for (UserRelation r : relations)
                {
                    User from = r.getFrom();
                    User to = r.getTo();
                    // A relation counts only when the current user and both endpoint users are
                    // present. A row with the current user as from adds its to id to the followed
                    // list, a row with the current user as to adds its from id to the fans list,
                    // and contains keeps each list free of duplicates.
                    if (currentuser != null && from != null && from.getUser() != null && to != null && to.getUser() != null)
                    {
                        if (currentuser.getObjectId().equals(from.getUser().getObjectId()))
                        {
                            if (!attentionlst.contains(to.getUser().getObjectId()))
                            {
                                attentionlst.add(to.getUser().getObjectId());
                            }

                        }

                        if (currentuser.getObjectId().equals(to.getUser().getObjectId()))
                        {
                            if (!fanslst.contains(from.getUser().getObjectId()))
                            {
                                fanslst.add(from.getUser().getObjectId());
                            }

                        }
                    }

                }
            }

            // Worked example: rows me->A, me->B, me->A, A->me and C->me give followed [A, B] and
            // fans [A, C]. A is in both lists, so friends is 1.
            for (String id : attentionlst)
            {
                if (fanslst.contains(id))
                {
                    friendscount++;
                }
            }

            // Friends are subtracted so a mutual relation shows only under friends; in the example
            // above, following is 2-1=1 and fans is 2-1=1.
            int attentioncount = attentionlst.size() - friendscount;
            int fanscount = fanslst.size() - friendscount;
            if (attentioncount < 0)
            {
                attentioncount = 0;
            }

            if (fanscount < 0)
            {
                fanscount = 0;
            }

            mBinding.layoutFriendBar.tvFriendsCount.setText(friendscount + "");
            mBinding.layoutFriendBar.tvAttentionCount.setText(attentioncount + "");
            mBinding.layoutFriendBar.tvFansCount.setText(fanscount + "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.e(e, "doParseUser err");
        }

    }

    private void doParseError(Throwable e)
    {
        // Only the invalid-session-token and session-missing codes act, by opening the login
        // screen; other Parse codes and non-Parse throwables are ignored here.
        if (e != null && e instanceof ParseException)
        {
            ParseException parseException = (ParseException)e;
            if (parseException.getCode() == ParseException.INVALID_SESSION_TOKEN
                || parseException.getCode() == ParseException.SESSION_MISSING)
            {
                gotoLoginActivity();
            }
        }
    }

    /**
     * Routes taps on the page's entries to their screens by view identity. Entries hidden by
     * doParseUser or loadOrg receive no taps, so visibility decides which of these paths a user
     * can reach.
     */
    public View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v == mBinding.layoutParticipate)
            {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyParticipateCampaignActivity.class);
                startActivity(intent);
            }
            else if (v == mBinding.layoutPublic)
            {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyPublishCampaignActivity.class);
                startActivity(intent);
            }
            else if (v == mBinding.layoutDiary)
            {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyDiaryListActivity.class);
                startActivity(intent);
            }
            else if (v == mBinding.layoutSummary)
            {
                // The summary list is opened for the current user's own id.
                ParseUser user = ParseUser.getCurrentUser();
                Intent intent = new Intent();
                intent.putExtra("USER_ID", user.getObjectId());
                intent.setClass(getActivity(), CampaignSummaryListActivity.class);
                startActivity(intent);
            }
            else if (v == mBinding.layoutOrganizationApplyManage)
            {
                Intent intent = new Intent(getActivity(), OrganizationApplyManagerActivity.class);
                startActivity(intent);
            }
            else if (v == mBinding.layoutOrganizationManage)
            {
                // mHasOrganization is false until loadOrg delivers a result, so a tap before then
                // opens the apply screen rather than the user-apply manager.
                Intent intent = new Intent(getActivity(),
                    mHasOrganization ? UserApplyManagerActivity.class : ApplyOrganizationActivity.class);
                startActivity(intent);
            }
        }
    };

    private void gotoLoginActivity()
    {
        Intent intent = new Intent();
        intent.setClass(getContext(), AccountActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing activity stack, so going back from the
        // account screen does not return to this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
