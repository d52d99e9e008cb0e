/*
 * Mutable holder for the current user's SDK uid plus game-side and social account details. Three
 * update overloads each overwrite a different subset of fields and leave the rest alone, so
 * callers can combine them. reset returns most fields to null. Levels are kept as strings: a new
 * instance starts level and vipLevel at "0", but after reset they are null, so the getters can
 * return either.
 */
package vovo.sdk.base;

/**
 * 用户信息
 */
public class UserInfo {
    private String gameServerId; // 游戏内部serverid;
    private String gameUserId; // 游戏内部userid;
    private String gameUserName; // 游戏内部用户名;
    private String level = "0"; // 用户等级;
    private String uid = null; // sdk用户id;
    private String vipLevel = "0"; // 用户的vip等级;
    private boolean isPaidUser = false; // 是否付款用户;
    
    private String accountType;
    private String socialId;    
    private String email;        
    private String uidCreateTs;
    
    public UserInfo() {
        
    }

    public UserInfo(String uid) {
        this.uid = uid;
    }

    /**
     * Game-side update; uid, accountType, socialId, email and uidCreateTs keep their current
     * values.
     */
    public void update(String serverId, String userId, String userName, String level, String vipLevel,
            boolean isPaidUser) {
        this.gameServerId = serverId;
        this.gameUserId = userId;
        this.gameUserName = userName;
        this.level = level;
        this.vipLevel = vipLevel;
        this.isPaidUser = isPaidUser;
    }
    
    /**
     * Numeric levels are stored as decimal strings, so level 12 becomes "12"; gameServerId,
     * gameUserId and gameUserName are left as they were.
     */
    public void update(String accountType, String socialId, String email, int level, int vipLevel, boolean isPaidUser) {
        this.accountType = accountType;
        this.socialId = socialId;
        this.email = email;        
        this.level = String.valueOf(level);
        this.vipLevel = String.valueOf(vipLevel);
        this.isPaidUser = isPaidUser;
    }
    
    /**
     * 额外的创建时间
     */
    public void update(String accountType, String socialId, String email, String createTs) {
        this.accountType = accountType;
        this.socialId = socialId;
        this.email = email; 
        this.uidCreateTs = createTs;
    }

    /**
     * 重置一些值
     */
    public void reset() {
        // uidCreateTs is not cleared here, so it keeps the value from the last four-argument
        // update.
        this.uid = null; // sdk用户id;
        this.gameServerId = null; // 游戏内部serverid;
        this.gameUserId = null; // 游戏内部userid;
        this.gameUserName = null; // 游戏内部用户名;
        this.level = null; // 用户等级;
        this.vipLevel = null; // 用户的vip等级;
        this.isPaidUser = false; // 是否付款用户;
        
        this.accountType = null;
        this.socialId = null;
        this.email = null;    
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @return the gameServerId
     */
    public String getGameServerId() {
        return gameServerId;
    }

    /**
     * @return the gameUserId
     */
    public String getGameUserId() {
        return gameUserId;
    }

    /**
     * @return the gameUserName
     */
    public String getGameUserName() {
        return gameUserName;
    }

    /**
     * @return the isPaidUser
     */
    public boolean isPaidUser() {
        return isPaidUser;
    }

    /**
     * @return the level
     */
    public String getLevel() {
        return level;
    }

    /**
     * @return the uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * @return the vipLevel
     */
    public String getVipLevel() {
        return vipLevel;
    }

    /**
     * @return the accountType
     */
    public String getAccountType() {
        return accountType;
    }

    /**
     * @return the socialId
     */
    public String getSocialId() {
        return socialId;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return the uidCreateTs
     */
    public String getUidCreateTs() {
        return uidCreateTs;
    }
     
}
