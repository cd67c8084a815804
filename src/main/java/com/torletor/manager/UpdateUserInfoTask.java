/*
 * Queued by AgentManager.updateUserInfo(int, int): finds the agent on the shared manager;
 * updateType 0 calls the one-argument updateUserInfo, and any other value, for example 2, is
 * passed to the two-argument form with the alternate callback.
 */
package com.torletor.manager;

import com.platform.agent.SocialAgent;

public class UpdateUserInfoTask implements Runnable {
	public final int agentId;
	public final int updateType;

	public UpdateUserInfoTask(AgentManager agentManager,final int agentId, final int updateType){
		this.agentId = agentId;
		this.updateType = updateType;
	}

	public void run() {
		SocialAgent agent = AgentManager.getInstance().getAgent(agentId);
		if(agent != null)
			if(updateType == 0)
				agent.updateUserInfo(new UpdateUserInfoCallback(this));
			else
				agent.updateUserInfo(new UpdateUserInfoAltCallback(this), updateType);
	}
}
