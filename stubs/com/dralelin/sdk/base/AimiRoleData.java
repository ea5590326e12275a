/*
 * Stand-in for the Aimi SDK's role data, not the SDK: keeps what is set, in order, to be logged.
 */
package com.dralelin.sdk.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class AimiRoleData {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setRoleCreateTime(String v) { values.put("roleCreateTime", v); }

    public void setRoleId(String v) { values.put("roleId", v); }

    public void setRoleName(String v) { values.put("roleName", v); }

    public void setServerId(String v) { values.put("serverId", v); }

    public void setServerName(String v) { values.put("serverName", v); }

    public void setLevel(String v) { values.put("level", v); }

    public void setZs(String v) { values.put("zs", v); }

    public void setVip(String v) { values.put("vip", v); }

    public void setPower(String v) { values.put("power", v); }

    public void setJob(String v) { values.put("job", v); }

    public void setJobID(String v) { values.put("jobID", v); }

    public void setSex(String v) { values.put("sex", v); }

    public void setBalance(String v) { values.put("balance", v); }

    public void setPartyId(String v) { values.put("partyId", v); }

    public void setPartyName(String v) { values.put("partyName", v); }

    public void setFriendList(String v) { values.put("friendList", v); }

    public void setPartyRoleId(String v) { values.put("partyRoleId", v); }

    public void setPartyRoleName(String v) { values.put("partyRoleName", v); }

    public void setRoleType(String v) { values.put("roleType", v); }

    @Override
    public String toString() { return values.toString(); }
}
