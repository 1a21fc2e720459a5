/*
 * Declares paired getters and setters for a draft diary's owner object id, title, cover URI and
 * content JSON, all held as strings.
 */
package io.realm;

public interface DraftDiaryRealmProxyInterface {
    public String realmGet$ownerObjectId();
    public void realmSet$ownerObjectId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$coverUri();
    public void realmSet$coverUri(String value);
    public String realmGet$contentJson();
    public void realmSet$contentJson(String value);
}
