package com.talletia.core.component.domain;

/**
 * Payload of a BaseResp.
 */
public class BaseData {
}
