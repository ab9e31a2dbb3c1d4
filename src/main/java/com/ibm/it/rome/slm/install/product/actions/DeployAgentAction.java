package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.agentdeploy.Agent;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmAgentPropertiesRepository;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Deploys the agent on the listed targets, one thread each. The agents file holds one
 * target a line: its Agent.numberOfAttributes values in Agent index order (endpoint,
 * customer, division, runtime, port, ssl port, agent install path, security MIN/MED/MAX,
 * os, user, password, processor type, shared pool, active processors, private key),
 * separated by ";". The repository is the folder of the agent images and settings.
 */
public class DeployAgentAction extends ProductAction implements MessagesInterface {

	private String agentsFile = null;

	private String repository = null;

	private List installed = new ArrayList();

	private List failed = new ArrayList();

	public void install(ProductActionSupport support) throws ProductException {
		String rep = resolveString(repository);
		ItlmAgentPropertiesRepository.getInstance().setRepositoryDir(rep);
		List agents = new ArrayList();
		try {
			BufferedReader in = new BufferedReader(new FileReader(resolveString(agentsFile)));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() == 0 || line.trim().startsWith("#"))
					continue;
				String[] values = line.split(";", -1);
				Agent agent = new Agent();
				for (int i = 0; i < values.length && i < Agent.numberOfAttributes; i++)
					agent.setValue(i, values[i].trim());
				agent.setAgentId(agents.size());
				agent.setInstallPath(rep);
				agent.setOriginator(this);
				agent.setProductActionSupport(support);
				agents.add(agent);
			}
			in.close();
		} catch (IOException e) {
			throw new ProductException(601, "Unable to read the agents file " + agentsFile + ": " + e.getMessage());
		}
		List threads = new ArrayList();
		for (Iterator it = agents.iterator(); it.hasNext();) {
			Thread t = new Thread((Agent) it.next());
			threads.add(t);
			t.start();
		}
		for (Iterator it = threads.iterator(); it.hasNext();) {
			try {
				((Thread) it.next()).join();
			} catch (InterruptedException e) {
				for (Iterator a = agents.iterator(); a.hasNext();)
					((Agent) a.next()).interrupt();
			}
		}
		logEvent(this, "msg1", installed.size() + " agents installed, " + failed.size() + " failed");
	}

	public void uninstall(ProductActionSupport support) throws ProductException {
	}

	/**
	 * Called by each agent when its deployment ends, with the message to show.
	 */
	public synchronized void agentInstallationPerformed(String endpoint, String message) {
		logEvent(this, "msg1", endpoint + ": " + message);
	}

	public synchronized void agentInstalled(Agent agent, boolean success) {
		(success ? installed : failed).add(agent.getEndpoint());
	}

	public List getInstalledAgents() {
		return installed;
	}

	public List getFailedAgents() {
		return failed;
	}

	public String getAgentsFile() {
		return agentsFile;
	}

	public void setAgentsFile(String agentsFile) {
		this.agentsFile = agentsFile;
	}

	public String getRepository() {
		return repository;
	}

	public void setRepository(String repository) {
		this.repository = repository;
	}
}
