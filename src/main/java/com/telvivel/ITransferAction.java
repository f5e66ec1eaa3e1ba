/*
 * Strategy for sending one file: true means success, and false means a logged failure.
 */
package com.telvivel;

import java.io.File;

public interface ITransferAction {

	public abstract boolean action(File file) throws Exception ;

}
