/*
 * Uploads each newly created file in a watched directory through a transfer strategy that is
 * chosen once from the node's type string. The directory observer calls onFileCreate, which prints
 * the file name and passes the file to sendRequest.
 */
package com.telvivel;

import java.io.File;

import org.apache.commons.io.monitor.FileAlterationListenerAdaptor;
import org.apache.log4j.Logger;

public class BSHFileAlterationListener extends FileAlterationListenerAdaptor {

	private static final Logger LOG = Logger.getLogger(BSHFileAlterationListener.class.getName());
	private CommonInfoDomain info;
	private ITransferAction transfer;

	public BSHFileAlterationListener(CommonInfoDomain info) {
		
		
		// Only "inner-s3" and "inner-s3-withproxy" are matched. The type comes from EGui.init,
		// which defaults it to "", so equals is not called on null along that path.
		if (info.getType().equals("inner-s3")) {
			transfer = new BSHS3(new S3InfoDomain(info));
		} else if (info.getType().equals("inner-s3-withproxy")) {
			transfer = new BSHS3WithProxy(new S3ProxyInfoDomain(info));
		}		
		
		this.info = info;
	}
	
	@Override
	public void onFileCreate(File file) {
		System.out.println(file.getName());
		sendRequest(file);
	}
	
    /**
     * Synchronized so that one listener runs one upload at a time. Any exception from action is
     * logged and not rethrown, so the observer keeps reporting later files.
     */
    private synchronized void sendRequest(File file) {
    	try {
			if (!transfer.action(file))
			{
				LOG.error("failed to execute action, file is " + file.getName());
			}
		} catch (Exception e) {
			LOG.error("transfer failed, " + e);
		}					
	}

}
