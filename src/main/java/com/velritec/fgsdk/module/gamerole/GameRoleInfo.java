package com.velritec.fgsdk.module.gamerole;

/**
 * A player's role in the game.
 */
public class GameRoleInfo {

    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    /**
     * Sent as the string given, with no number check.
     */
    public String roleLevel;
}
