/*
 * Stand-in for the Umeng update SDK, which no registry serves: it reaches no Umeng server and
 * always reports that there is no update.
 */
package com.umeng.update;

/**
 * The answer of an update check. The stand-in never finds an update, so it carries nothing.
 */
public class UpdateResponse {
}
