/*
 * Contract for writing a campaign comment: load the intent, then submit a score together with
 * text.
 */
package com.ralrerel.welfare.main.app.campaignregister.viewmodel;

import com.talletia.core.mvvm.IBindViewModel;

public interface ICampaignWriteCommentViewModel extends IBindViewModel {

    public void loadIntent();
    public void doWriteCampaignComment(int score, String content);


}
