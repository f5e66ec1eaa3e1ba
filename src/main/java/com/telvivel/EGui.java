/*
 * Entry point for the program. It configures log4j from log4j.properties, loads cfg.properties
 * from the working directory and reads configure.num. For each node from node1 up to that count,
 * it builds a listener and starts a directory monitor on the node's source.dir. The main thread
 * then sleeps in a loop so the process stays alive while the monitors poll.
 */
package com.telvivel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class EGui {

	private static final Logger LOG = Logger.getLogger(EGui.class.getName());
	/**
	 * One hour in milliseconds (3,600,000). It is the length of each sleep in the keep-alive loop.
	 */
	public static final long TIME_INTERVAL = 3600000;
	private Properties pro = new Properties();
	private Integer num;
	
	private boolean loadFile() {
		// The relative path is resolved against the process working directory. A missing file
		// throws, and the exception is caught, so the method returns false.
		try (InputStream in = new FileInputStream(new File("cfg.properties"))) {
			if (in == null) {
				System.out.println("cfg.properties read failed!");
				return false;
			}
			pro.load(in);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	
	private boolean check() {
		try {
			// Defaults to 1 when the key is absent. For example, configure.num=3 sets up node1,
			// node2 and node3.
			num = Integer.parseInt(pro.getProperty("configure.num", "1") );
			
		} catch (NumberFormatException e) {
			LOG.error("configure item ");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Keys are built from the prefix, for example "node2.destination.dir". Only type and the
	 * destination dir have "" defaults. Every other absent key is stored as null.
	 */
	private  CommonInfoDomain init(String node) {
		
		CommonInfoDomain domain = new CommonInfoDomain();
		domain.setType(pro.getProperty(node+".type", ""));
		domain.setSrcDir(pro.getProperty(node+".source.dir"));
		domain.setDstAccessKey(pro.getProperty(node+".destination.accesskey"));
		domain.setDstSecretKey(pro.getProperty(node+".destination.secretkey"));
		domain.setDstBucketName(pro.getProperty(node+".destination.burket"));
		domain.setDstDir(pro.getProperty(node+".destination.dir", ""));
		domain.setDstRegion(pro.getProperty(node+".destination.region"));
		
		domain.setSrcProxyHost(pro.getProperty(node+".source.proxy.host"));
		domain.setSrcProxyPort(pro.getProperty(node+".source.proxy.port"));
		domain.setSrcProxyWorkstation(pro.getProperty(node+".source.proxy.workstation"));
		domain.setSrcProxyUsername(pro.getProperty(node+".source.proxy.username"));
		domain.setSrcProxyPassword(pro.getProperty(node+".source.proxy.password"));		
		
		return domain;
	}

	public static void main(String[] args) {

		PropertyConfigurator.configure("log4j.properties");
		EGui egui = new EGui();
		if (!egui.loadFile()) {
			LOG.error("loadFile failed!");
			return;
		}

		if (!egui.check()) {
			LOG.error("cfg.properties check failed!");
			return;
		}
		
		for (int i=1; i<=egui.num; i++) {
			String source = egui.pro.getProperty("node"+i+".source.dir");
			BSHFileAlterationListener listener = new BSHFileAlterationListener(egui.init("node"+i));
			File queryDir = new File(source);
			// Each node gets its own monitor and observer. Files that already exist when the
			// monitor starts are recorded as the baseline, so only files that appear later trigger
			// onFileCreate.
			FileAlterationMonitor monitor = new FileAlterationMonitor(); 
			FileAlterationObserver observer = new FileAlterationObserver(queryDir);
			observer.addListener(listener);
			monitor.addObserver(observer);
				try {
					monitor.start();
					LOG.info("monitor start!");
				} catch (Exception e) {
					// A start failure for one node is logged, and the loop goes on to the next
					// node.
					LOG.error("monitor start error, source folder is " + source);
				}
		}			
				

		// Keeps main from returning. An interrupt ends the process with exit status 1.
		while (true) {
			try {
				Thread.sleep(TIME_INTERVAL);
			} catch (InterruptedException e) {
				e.printStackTrace();
				LOG.info("Monitor stopped!");
				System.exit(1);
			}
		}
	}

}
