/*
 * Reuses the campaign comment list screen and changes only the request endpoint to the summary
 * comment list on the configured server.
 */
package com.talletia.volunteer.activity;

import com.talletia.uiframe.comm.utils.AssetsConfigUtil;

public class SummaryCommentListActivity extends CampaignCommentListActivity {
    @Override
    protected String getUrl() {
        return new AssetsConfigUtil().getServerUrl() + "/interface/querySummaryCommentList";
    }
}
