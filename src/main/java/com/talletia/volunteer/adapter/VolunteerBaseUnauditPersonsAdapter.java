package com.talletia.volunteer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.ComponentUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.CampaignUnauditListActivity;
import com.talletia.volunteer.activity.FriendDetailActivity;
import com.talletia.volunteer.bean.AuditPersonInfo;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.AuthorityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

public class VolunteerBaseUnauditPersonsAdapter extends BaseAdapter {
    private Activity context = null;
    private List<AuditPersonInfo> infos = null;
    private List<Integer> isSelected;
    private BitmapUtils bitmapUtils;
    private Dialog dialog;
    private long baseId;
    private ProgressDialog progressDialog;

    private String appointedUserName; // 如果不为空,表示选中该用户

    public void setAppointedUserName(String appointedUserName) {
        this.appointedUserName = appointedUserName;
    }

    public VolunteerBaseUnauditPersonsAdapter(Activity context, long baseId, List<AuditPersonInfo> infos) {
        this.context = context;
        this.baseId = baseId;
        this.infos = infos;

        initDate();
        initBitmapUtils();
    }

    public List<Integer> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(List<Integer> isSelected) {
        this.isSelected = isSelected;
    }

    private void initDate() {
        isSelected = new ArrayList<Integer>();
    }

    /**
     * 初始化bitmapUtils
     */
    private void initBitmapUtils() {
        bitmapUtils = BitmapFactory.getBitmapUtils(context.getApplicationContext());
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scaleDown(3));
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AuditPersonInfo info = infos.get(position);

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.layout_volunteerbase_audit_item, null);
            viewHolder.chooser = (CheckBox) convertView.findViewById(R.id.status_choose_check);
            viewHolder.headImg = (ImageView) convertView.findViewById(R.id.head_image);
            viewHolder.leaderCupImg = (ImageView) convertView.findViewById(R.id.leader_cup);
            viewHolder.nickNameView = (TextView) convertView.findViewById(R.id.person_audit_nickname);
            viewHolder.userNameView = (TextView) convertView.findViewById(R.id.person_audit_phone);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.person_audit_count);
            viewHolder.statusBtn = (Button) convertView.findViewById(R.id.status_choose_btn);
            viewHolder.remarkView = (TextView) convertView.findViewById(R.id.person_audit_remark);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bitmapUtils.display(viewHolder.headImg, info.getHeadImgUrl());
        AuthorityUtil.loadPersonAuthroyImage(viewHolder.leaderCupImg, info.getAuthority());
        viewHolder.nickNameView.setText(info.getNickName());
        viewHolder.userNameView.setText(info.getUserName());
        viewHolder.countView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(appointedUserName) && TextUtils.equals(appointedUserName, info.getUserName())) {
            viewHolder.chooser.setChecked(true);
            if (! getIsSelected().contains(position)) {
                getIsSelected().add(position);
            }
        }

        viewHolder.chooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = info.getNickName();
                UMengAnalyticsUtil.analyticsSimpleNumber(context, "audit_list_check");
                if (!((CheckBox) v).isChecked()) {
                    getIsSelected().remove(Integer.valueOf(position));
                    if (context instanceof CampaignUnauditListActivity) {
                        ((CampaignUnauditListActivity) context).refreshCheckAll(false);
                    }
                } else {
                    if (!getIsSelected().contains(position)) {
                        getIsSelected().add(position);
                    }
                }
            }
        });

        viewHolder.statusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengAnalyticsUtil.analyticsSimpleNumber(context, "base_audit_list_refuse");
                showDialog(info);
            }
        });

        viewHolder.userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengAnalyticsUtil.analyticsSimpleNumber(context, "base_audit_list_phone_call");
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info.getUserName()));
                context.startActivity(callIntent);
            }
        });

        viewHolder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengAnalyticsUtil.analyticsSimpleNumber(context, "campaign_detail_authorimg");
                Intent friendIntent = new Intent(context, FriendDetailActivity.class);
                friendIntent.putExtra("userId", String.valueOf(info.getUserid()));
                context.startActivity(friendIntent);
            }
        });

        if (!TextUtils.isEmpty(info.getRemark())) {
            String remark = String.format(context.getString(R.string.n_remark), info.getRemark());
            viewHolder.remarkView.setText(remark);
            viewHolder.remarkView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.remarkView.setVisibility(View.GONE);
        }

        refreshViewHolder(viewHolder, info.getStatus(), position);

        return convertView;
    }

    private void refreshViewHolder(ViewHolder viewHolder, int status, int position) {
        switch (status) {
            case 0:
                viewHolder.statusBtn.setText(context.getString(R.string.refuse));
                viewHolder.chooser.setEnabled(true);
                viewHolder.statusBtn.setEnabled(true);
                viewHolder.statusBtn.setTextColor(context.getResources().getColor(R.color.main_tone));
                viewHolder.chooser.setChecked(getIsSelected().contains(position) ? true : false);
                viewHolder.nickNameView.setTextColor(context.getResources().getColor(R.color.title_font_color));
                break;
            case 3:
                viewHolder.statusBtn.setText(context.getString(R.string.refused));
                viewHolder.chooser.setEnabled(false);
                viewHolder.statusBtn.setEnabled(false);
                viewHolder.statusBtn.setTextColor(context.getResources().getColor(R.color.audit_refused));
                viewHolder.chooser.setChecked(false);
                viewHolder.nickNameView.setTextColor(context.getResources().getColor(R.color.audit_refused));
                viewHolder.countView.setTextColor(context.getResources().getColor(R.color.audit_refused));
                getIsSelected().remove(Integer.valueOf(position));
                break;
        }
    }

    private void showDialog(final AuditPersonInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_identity_verification, null);

        final EditText remarkView = (EditText) dialogView.findViewById(R.id.identity_verification_remark);
        remarkView.setHint(R.string.tip_refuse_base_user);
        builder.setView(dialogView);

        builder.setTitle(context.getString(R.string.tip));
        builder.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String remark = remarkView.getText().toString().trim();

                if (TextUtils.isEmpty(remark)) {
                    ComponentUtil.unCloseDialog(dialog);
                    Toast.makeText(context, R.string.tip_refuse_base_user, Toast.LENGTH_SHORT).show();
                } else {
                    ComponentUtil.closeDialog(dialog);
                    info.setReply(remark);
                    refuse(info);
                    dialog.dismiss();
                }
            }
        });

        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ComponentUtil.closeDialog(dialog); // 关闭对话框
                dialog.dismiss();
            }
        });

        builder.create().show();
        ComponentUtil.bindInput(remarkView);
    }

    private void refuse(AuditPersonInfo info) {
        showProgress();
        RequestParams params = new RequestParams();
        params.add("baseId", String.valueOf(baseId));
        params.add("userIds", String.valueOf(info.getUserid()));
        params.add("auditResult", String.valueOf(3));
        params.add("reply", info.getReply());
        HttpUtil.post(URL_BASE_AUDIT_PERSON, params, new BaseAuditServerResponse());
    }

    private static final String URL_BASE_AUDIT_PERSON = new AssetsConfigUtil().getServerUrl()
            + "/interface/auditBaseUser";

    private class BaseAuditServerResponse implements IServerResponse {
        @Override
        public void onFail(Throwable t) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgress();
                    Toast.makeText(context, "网络连接失败..", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess(String data) {
            if (data.contains("\"status" + "\":\"0\"")) {

                final String content = new HttpResponseUtil().getDataString(data);

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject jsonObj = new JSONObject(content);
                            refreshList(jsonObj);
                            Toast.makeText(context, R.string.refuse_success, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "json解析失败..", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                        }
                    }
                });
            } else {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.refuse_fail, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            closeProgress();
        }
    }

    private void refreshList(JSONObject jsonObj) throws JSONException {
        String userIdsSeries = jsonObj.getString("userIds");

        int auditResult = jsonObj.getInt("auditResult");

        int position = -1;
        String[] userIds = userIdsSeries.split(",");
        for (String userId : userIds) {
            if (auditResult == 2) {
                position = getPersonPositionById(Long.parseLong(userId));
                if (position >= 0 && position < infos.size()) {
                    infos.remove(position);
                }
            } else if (auditResult == 3) {
                position = getPersonPositionById(Long.parseLong(userId));
                if (position >= 0 && position < infos.size()) {
                    infos.get(position).setStatus(3);
                }
            }
        }

        if (auditResult == 2) {
            getIsSelected().clear();
        }

        notifyDataSetChanged();
    }

    private int getPersonPositionById(long userId) {
        for (int i = 0; i < infos.size(); i++) {
            if (userId == infos.get(i).getUserid()) {
                return i;
            }
        }
        return -1;
    }

    private void showProgress() {
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getString(R.string.connecting));
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }

    private void closeProgress() {
        getProgressDialog().dismiss();
    }

    private class ViewHolder {
        CheckBox chooser = null;
        ImageView headImg = null;
        ImageView leaderCupImg = null;
        TextView nickNameView = null;
        TextView userNameView = null;
        TextView countView = null;
        Button statusBtn = null;
        TextView remarkView = null;
    }

}
