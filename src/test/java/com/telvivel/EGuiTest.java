/*
 * Launches EGui as a separate JVM in a temporary working directory and checks it through its
 * combined output log and through S3. The working directory gets a copy of cfg.properties in which
 * each of the two node source folders points at a new empty subfolder. start builds the process
 * from this JVM's java binary and class path, log reads its out.log, and await polls a condition
 * once a second for about a minute. All tests share the one process and directory set up in
 * startWithTwoNodes, except refusesMissingOrBadSettings, which uses its own directories.
 */
package com.telvivel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs EGui as its users do, in its own process, against the stand-ins that stubs/start runs. */
public class EGuiTest {

	/**
	 * Forwarded to the child so its AWS SDK uses the same region file override and
	 * certificate-check setting as the test JVM; if one is unset here, the child receives the text
	 * "null".
	 */
	private static final String SDK_REGIONS = "com.amazonaws.regions.RegionUtils.fileOverride";
	private static final String SDK_CERTS = "com.amazonaws.sdk.disableCertChecking";
	private static Path work;
	private static Process egui;

	@BeforeClass
	public static void startWithTwoNodes() throws Exception {
		work = Files.createTempDirectory("egui");
		Properties cfg = new Properties();
		cfg.load(new FileInputStream("cfg.properties"));
		// Fresh empty folders mean the files dropped by the tests are the only ones the nodes see.
		cfg.setProperty("node1.source.dir", Files.createDirectory(work.resolve("in1")).toString());
		cfg.setProperty("node2.source.dir", Files.createDirectory(work.resolve("in2")).toString());
		cfg.remove("node1.destination.dir");
		cfg.store(new FileOutputStream(work.resolve("cfg.properties").toFile()), null);
		egui = start(work);
		// Setup fails unless the log shows one monitor start per node within about a minute.
		await(() -> monitorStarts() == 2);
	}

	@AfterClass
	public static void stop() {
		egui.destroy();
	}

	private static Process start(Path dir) throws Exception {
		// The child runs with dir as its working directory, so the logging settings are placed
		// there beside its config.
		Files.copy(Paths.get("log4j.properties"), dir.resolve("log4j.properties"), StandardCopyOption.REPLACE_EXISTING);
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-D" + SDK_REGIONS + "=" + System.getProperty(SDK_REGIONS),
				"-D" + SDK_CERTS + "=" + System.getProperty(SDK_CERTS),
				"-cp", System.getProperty("java.class.path"), EGui.class.getName())
				.directory(dir.toFile()).redirectErrorStream(true)
				.redirectOutput(dir.resolve("out.log").toFile()).start();
	}

	private static String log(Path dir) throws Exception {
		return new String(Files.readAllBytes(dir.resolve("out.log")), "UTF-8");
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Up to 60 checks with a one-second sleep after each miss; the assertion then checks once
		// more.
		for (int i = 0; i < 60 && !done.call(); i++) {
			Thread.sleep(1000);
		}
		assertTrue(done.call());
	}

	private static int monitorStarts() throws Exception {
		// A limit of -1 keeps trailing empty pieces, so pieces minus one counts every occurrence:
		// "x monitor start! y monitor start!" splits into 3 pieces, giving 2.
		return log(work).split("monitor start!", -1).length - 1;
	}

	@Test
	public void startsAMonitorForEachNode() throws Exception {
		assertTrue(egui.isAlive());
		assertEquals(2, monitorStarts());
	}

	@Test
	public void uploadsStraightToS3() throws Exception {
		assertUploaded("in1", "");
	}

	@Test
	public void uploadsThroughTheProxy() throws Exception {
		assertUploaded("in2", "node2/");
	}

	private void assertUploaded(String folder, String dir) throws Exception {
		// The nanoTime suffix keeps keys distinct between tests and runs that share the bucket.
		String name = folder + "-" + System.nanoTime() + ".txt";
		byte[] bytes = name.getBytes("UTF-8");
		// Written outside the watched folder and then moved in, so the file reaches the folder
		// only after its content is written.
		Path file = Files.write(work.resolve(name), bytes);
		Files.move(file, work.resolve(folder).resolve(name));
		AmazonS3 s3 = new AmazonS3Client(new BasicAWSCredentials("S3RVER", "S3RVER"));
		s3.setRegion(Region.getRegion(Regions.US_EAST_1));
		// The in1 file is expected at the bucket root, the in2 file under node2/, e.g.
		// "node2/in2-123.txt".
		await(() -> s3.doesObjectExist("egui-bucket", dir + name));
		assertArrayEquals(bytes, IOUtils.toByteArray(s3.getObject("egui-bucket", dir + name).getObjectContent()));
	}

	@Test
	public void refusesMissingOrBadSettings() throws Exception {
		Path dir = Files.createTempDirectory("egui");
		// waitFor returns false on timeout, so this asserts that the child exits on its own when
		// there is no cfg.properties.
		assertTrue(start(dir).waitFor(60, TimeUnit.SECONDS));
		assertTrue(log(dir).contains("loadFile failed!"));

		// A non-numeric configure.num must also make the child exit with a check failure.
		Files.write(dir.resolve("cfg.properties"), "configure.num=x".getBytes("UTF-8"));
		assertTrue(start(dir).waitFor(60, TimeUnit.SECONDS));
		assertTrue(log(dir).contains("cfg.properties check failed!"));
	}
}
