/*
 * Queued by AgentManager.login(int): finds the agent of that type on the shared manager and starts
 * its login with a LoginCallback, or does nothing if none matches.
 */
package com.torletor.manager;

import com.platform.agent.SocialAgent;

public class LoginTask implements Runnable {
	public final int agentId;

	public LoginTask(AgentManager agentManager,final int agentId){
		this.agentId = agentId;
	}

	public void run() {
		SocialAgent agent = AgentManager.getInstance().getAgent(agentId);
		if(agent != null)
			agent.login(new LoginCallback(this));
	}
}
