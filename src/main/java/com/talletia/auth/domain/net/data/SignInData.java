package com.talletia.auth.domain.net.data;

import com.talletia.core.component.domain.BaseData;

/**
 * Payload of a SignInResp. Sign-in goes through Parse now, which returns no such payload, so it
 * carries no fields.
 */
public class SignInData extends BaseData {
}
