/*
 * Implements the splash using the chat SDK: login state comes from the chat helper, and for a
 * logged-in user, loading preloads every group and conversation on the splash's background thread.
 */
package com.talletia.uiframe.acivityimpl;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.talletia.uiframe.SplashActivity;
import com.talletia.uiframe.chat.DemoHXSDKHelper;

public class SplashActivityImpl extends SplashActivity{

	@Override
	protected void loading() {
		EMGroupManager.getInstance().loadAllGroups();
		EMChatManager.getInstance().loadAllConversations();
	}

	@Override
	protected boolean isLogined() {
		return DemoHXSDKHelper.getInstance().isLogined();
	}

	
}
