/*
 * Builds a node's settings by calling EGui's private loadFile and then init through reflection,
 * changes one credential, and asserts that the matching transfer's action returns false for a
 * small temporary file.
 */
package com.telvivel;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Test;

/** The two transfers return false when S3 or the proxy refuses them; run against stubs/start's stand-ins. */
public class TransferRefusedTest {

	private static CommonInfoDomain node(String node) throws Exception {
		EGui egui = new EGui();
		Method loadFile = EGui.class.getDeclaredMethod("loadFile");
		Method init = EGui.class.getDeclaredMethod("init", String.class);
		loadFile.setAccessible(true);
		init.setAccessible(true);
		// loadFile is invoked first, on the same instance that init then uses.
		loadFile.invoke(egui);
		return (CommonInfoDomain) init.invoke(egui, node);
	}

	private static File file() throws Exception {
		return Files.write(Files.createTempFile("egui", ".txt"), "refused".getBytes("UTF-8")).toFile();
	}

	@Test
	public void s3RefusesAnUnknownAccessKey() throws Exception {
		CommonInfoDomain info = node("node1");
		info.setDstAccessKey("NOBODY");
		assertFalse(new BSHS3(new S3InfoDomain(info)).action(file()));
	}

	@Test
	public void proxyRefusesAWrongPassword() throws Exception {
		CommonInfoDomain info = node("node2");
		info.setSrcProxyPassword("wrong");
		assertFalse(new BSHS3WithProxy(new S3ProxyInfoDomain(info)).action(file()));
	}
}
