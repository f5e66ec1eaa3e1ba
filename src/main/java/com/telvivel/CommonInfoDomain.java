/*
 * Mutable holder for one node's settings, filled by EGui.init from the node's prefixed properties.
 * The listener reads type to pick a transfer, and S3InfoDomain and S3ProxyInfoDomain copy the
 * subsets they need at construction. Values are stored exactly as read, including nulls for absent
 * keys other than type and dstDir.
 */
package com.telvivel;

public class CommonInfoDomain {
	/**
	 * Compared with "inner-s3" and "inner-s3-withproxy" in BSHFileAlterationListener.
	 */
	private String type;
	/**
	 * The directory whose new files are uploaded.
	 */
	private String srcDir;
	private String dstBucketName;
	/**
	 * The object-key prefix. A trailing slash is added when this value is not blank.
	 */
	private String dstDir;
	private String dstAccessKey;
	private String dstSecretKey;
	/**
	 * A region name that is resolved through Regions.fromName at upload time.
	 */
	private String dstRegion;
	private String srcProxyHost;
	/**
	 * Kept as text and parsed with Integer.parseInt only when a proxy upload runs.
	 */
	private String srcProxyPort;
	private String srcProxyWorkstation;
	private String srcProxyUsername;
	private String srcProxyPassword;
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSrcDir() {
		return srcDir;
	}
	public void setSrcDir(String srcDir) {
		this.srcDir = srcDir;
	}
	public String getDstBucketName() {
		return dstBucketName;
	}
	public void setDstBucketName(String dstBucketName) {
		this.dstBucketName = dstBucketName;
	}
	public String getDstDir() {
		return dstDir;
	}
	public void setDstDir(String dstDir) {
		this.dstDir = dstDir;
	}
	public String getDstAccessKey() {
		return dstAccessKey;
	}
	public void setDstAccessKey(String dstAccessKey) {
		this.dstAccessKey = dstAccessKey;
	}
	public String getDstSecretKey() {
		return dstSecretKey;
	}
	public void setDstSecretKey(String dstSecretKey) {
		this.dstSecretKey = dstSecretKey;
	}
	public String getDstRegion() {
		return dstRegion;
	}
	public void setDstRegion(String dstRegion) {
		this.dstRegion = dstRegion;
	}
	public String getSrcProxyHost() {
		return srcProxyHost;
	}
	public void setSrcProxyHost(String srcProxyHost) {
		this.srcProxyHost = srcProxyHost;
	}
	public String getSrcProxyPort() {
		return srcProxyPort;
	}
	public void setSrcProxyPort(String srcProxyPort) {
		this.srcProxyPort = srcProxyPort;
	}
	public String getSrcProxyWorkstation() {
		return srcProxyWorkstation;
	}
	public void setSrcProxyWorkstation(String srcProxyWorkstation) {
		this.srcProxyWorkstation = srcProxyWorkstation;
	}
	public String getSrcProxyUsername() {
		return srcProxyUsername;
	}
	public void setSrcProxyUsername(String srcProxyUsername) {
		this.srcProxyUsername = srcProxyUsername;
	}
	public String getSrcProxyPassword() {
		return srcProxyPassword;
	}
	public void setSrcProxyPassword(String srcProxyPassword) {
		this.srcProxyPassword = srcProxyPassword;
	}
	
	
}
