/*
 * Queued by AgentManager.login(int, int): looks up the agent on the shared manager and calls its
 * two-argument login with loginType and a LoginWithTypeCallback, or does nothing if no agent
 * matches.
 */
package com.torletor.manager;

import com.platform.agent.SocialAgent;

public class LoginWithTypeTask implements Runnable {
	public final int agentId;
	public final int loginType;

	public LoginWithTypeTask(AgentManager agentManager,final int agentId, final int loginType){
		this.agentId = agentId;
		this.loginType = loginType;
	}

	public void run()
	{
		SocialAgent agent = AgentManager.getInstance().getAgent(agentId);
		if(agent != null)
			agent.login(loginType, new LoginWithTypeCallback(this));
	}
}
