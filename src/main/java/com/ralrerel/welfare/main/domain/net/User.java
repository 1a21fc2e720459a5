/*
 * Wraps a ParseUser and exposes its profile fields as typed getters and setters, each tied to one
 * key on the user object. A getter reads its key when the key is present and otherwise returns the
 * value last kept in the matching field, so a value set earlier through this wrapper is still
 * returned. Some counters and flags default to 0 or false instead. Setters update both the field
 * and the ParseUser, but nothing here saves the user, so callers must save it afterwards for
 * changes to persist. getShowName combines several of these reads into one display label.
 */
package com.ralrerel.welfare.main.domain.net;

import android.text.TextUtils;

import com.parse.ParseFile;
import com.parse.ParseUser;

import java.util.Date;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class User {

    /**
     * getGender returns 0 when the key is absent, which matches neither constant.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    public ParseUser getUser() {
        return user;
    }

    public String getUserId() {
        return user.getObjectId();
    }

    /**
     * Every accessor reads or writes this object, so it must be non-null from construction on.
     */
    private ParseUser user;

    private String icon;
    private String bio;
    private String phone;
    private ParseFile cover;

    private Date birthday;
    private String name;
    private Integer gradeStatus;
    private String nick;
    private Integer gender;
    private Integer score;  //个人积分
    private Boolean leader = false;
    private List<UserRelation> relations;
    private Organization team;
    private List<CampaignUser> registrationList;  //参加的活动
    private String showName;
    private Integer times;
    private Boolean isAdmin;
    private String company;
    private Integer diaryNumber;
    private Integer summaryNumber;
    private Integer publishtimes;

    public User(ParseUser user) {
        this.user = user;
    }

    /**
     * The result is cached in icon, so once any source has filled it, later calls only refresh it
     * from the icon file and skip the string fallbacks.
     */
    public String getIcon() {
        if (user.has("icon")) {
            ParseFile pic = user.getParseFile("icon");
            if (pic != null) {
                icon = pic.getUrl();
            }
        }

        // users without an icon file fall back to the older picture fields
        if (TextUtils.isEmpty(icon)) {
            if (user.has("headpicture")) icon = user.getString("headpicture");
        }

        // bigheadpicture is tried only when headpicture is missing or empty.
        if (TextUtils.isEmpty(icon)) {
            if (user.has("bigheadpicture")) icon = user.getString("bigheadpicture");
        }

        return icon;
    }

    public ParseFile getCover() {
        if (user.has("cover")) {
            cover = user.getParseFile("cover");
        }
        return cover;
    }

    public void setCover(ParseFile cover) {
        this.cover = cover;

        user.put("cover", cover);
    }

    private String getNick() {
        if (user.has("nick")) {
            nick = user.getString("nick");
        }
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;

        user.put("nick", nick);
    }

    private String getName() {
        if (user.has("name")) {
            name = user.getString("name");
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;

        user.put("name", name);
    }

    /**
     * Unlike the string getters, this resets the field to 0 when the key is missing, so an older
     * local value is not returned.
     */
    public Integer getGender() {
        if (user.has("gender")) {
            gender = user.getInt("gender");
        } else {
            gender = 0;
        }
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;

        user.put("gender", gender);
    }

    public Date getBirthday() {
        if (user.has("birthday")) {
            birthday = user.getDate("birthday");
        }
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;

        user.put("birthday", birthday);
    }

    public String getBio() {
        if (user.has("bio")) {
            bio = user.getString("bio");
        }
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;

        user.put("bio", bio);
    }

    public String getPhone() {
        if (user.has("phone")) {
            phone = user.getString("phone");
        }
        return phone;
    }

    public void setPhone(String phoneNumber) {
        this.phone = phoneNumber;
        user.put("phone", phoneNumber);
    }

    public Integer getGradeStatus() {
        gradeStatus = user.getInt("gradestatus");
        return gradeStatus;
    }

    /**
     * A null argument clears only the local field, and the key on the user keeps its previous
     * value; setScore and setLeader behave the same way.
     */
    public void setGradeStatus(Integer gradeStatus) {
        this.gradeStatus = gradeStatus;
        if (gradeStatus != null) {
            user.put("gradestatus", gradeStatus);
        }


    }

    public Integer getScore() {
        score = user.getInt("score");
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
        if (score != null) {
            user.put("score", score);
        }
    }

    /**
     * Defaults to false when the key is missing, as getAdmin does.
     */
    public Boolean isLeader() {
        if (user.has("isLeader")) {
            leader = user.getBoolean("isLeader");
        } else {
            leader = false;
        }
        return leader;
    }

    public void setLeader(Boolean leader) {
        this.leader = leader;
        if (leader != null) {
            user.put("isLeader", leader);
        }
    }

    /**
     * The stored value is cast to Organization, so the key must hold that type or a
     * ClassCastException is thrown.
     */
    public Organization getTeam() {
        if (user.has("team")) {
            team = (Organization) user.get("team");
        }
        return team;
    }

    public void setTeam(Organization team) {
        this.team = team;
        user.put("team", team);
    }

    public List<UserRelation> getRelations() {
        if (user.has("relations")) {
            relations = user.getList("relations");
        }
        return relations;
    }

    /**
     * The field is replaced by the given list alone, while addAllUnique appends to the user's
     * array only the elements it does not already contain, so the two can differ until the array
     * is read back through getRelations.
     */
    public void addRelations(List<UserRelation> relations) {
        this.relations = relations;
        user.addAllUnique("relations", relations);
    }

    public List<CampaignUser> getRegistrationList() {
        if (user.has("registrationList")) {
            registrationList = user.getList("registrationList");
        }

        return registrationList;
    }

    /**
     * Same split as addRelations: the field keeps the argument, and the stored array gains only
     * new entries.
     */
    public void addRegistrationList(List<CampaignUser> registrationList) {
        this.registrationList = registrationList;
        user.addAllUnique("registrationList", registrationList);
    }

    public Integer getTimes() {
        if (user.has("times")) {
            times = user.getInt("times");
        } else {
            times = 0;
        }
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
        user.put("times", times);
    }

    /**
     * Picks the first non-empty value among name, nick, masked phone and email, and falls back to
     * a generated label built from the object id.
     */
    public String getShowName() {
        showName = getName();
        if (TextUtils.isEmpty(showName)) {
            showName = getNick();
        }

        if (TextUtils.isEmpty(showName)) {
            showName = getNick();
        }

        if (TextUtils.isEmpty(showName)) {
            showName = getPhone();
            if (!TextUtils.isEmpty(showName)) {
                // Masks the middle of each eleven-digit run, e.g. 13812345678 becomes 138*****678;
                // shorter numbers stay unchanged.
                showName = showName.replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2");
            }
        }

        // The email is read only when the key exists, so users without one go on to the last
        // fallback.
        if (TextUtils.isEmpty(showName) && user.has("email")) {
            showName = user.getEmail();
        }

        if (TextUtils.isEmpty(showName)) {
            // Uses the first five characters of the object id, which therefore must be at least
            // five characters long or substring throws.
            showName = "义工".concat(getUser().getObjectId().substring(0,5));
        }

        return showName;
    }

    public Boolean getAdmin() {
        if (user.has("isAdmin")) {
            isAdmin = user.getBoolean("isAdmin");
        } else {
            isAdmin = false;
        }
        return isAdmin;
    }

    public void setAdmin(Boolean admin) {
        isAdmin = admin;
        user.put("isAdmin", isAdmin);
    }

    public Integer getPublishtimes() {
        if (user.has("publishtimes")) {
            publishtimes = user.getInt("publishtimes");
        } else {
            publishtimes = 0;
        }
        return publishtimes;
    }

    public void setPublishtimes(Integer publishtimes) {
        this.publishtimes = publishtimes;
    }

    public String getCompany() {
        if (user.has("company")) {
            company = user.getString("company");
        }
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
        user.put("company", company);
    }

    public Integer getDiaryNumber() {
        if (user.has("diaryNumber")) {
            diaryNumber = user.getInt("diaryNumber");
        } else {
            diaryNumber = 0;
        }
        return diaryNumber;
    }

    public void setDiaryNumber(Integer diaryNumber) {
        this.diaryNumber = diaryNumber;
        user.put("diaryNumber", diaryNumber);
    }

    public Integer getSummaryNumber() {
        if (user.has("summaryNumber")) {
            summaryNumber = user.getInt("summaryNumber");
        } else {
            summaryNumber = 0;
        }
        return summaryNumber;
    }

    public void setSummaryNumber(Integer summaryNumber) {
        this.summaryNumber = summaryNumber;
        user.put("summaryNumber", summaryNumber);
    }

}
