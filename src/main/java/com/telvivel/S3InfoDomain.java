/*
 * Snapshot of the plain S3 upload fields of a CommonInfoDomain, taken when it is constructed.
 * Setters called later on the source object do not reach this copy. BSHS3 reads the credentials,
 * region, bucket and dir from it at each upload.
 */
package com.telvivel;

public class S3InfoDomain{
	private String srcDir;
	private String dstBucketName;
	private String dstDir;
	private String dstAccessKey;
	private String dstSecretKey;
	private String dstRegion;
	
	/**
	 * Copies six fields and leaves type out, since the choice of class has already been made from
	 * it. A null in the source stays null here.
	 */
	public S3InfoDomain(CommonInfoDomain info) {
		srcDir = info.getSrcDir();
		dstAccessKey =info.getDstAccessKey();
		dstBucketName = info.getDstBucketName();
		dstSecretKey = info.getDstSecretKey();
		dstDir = info.getDstDir();
		dstRegion = info.getDstRegion();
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
	/**
	 * May be "" but not null when built from EGui.init, because that method defaults the dir to
	 * "". BSHS3 trims it to decide whether to add a prefix.
	 */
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
}
