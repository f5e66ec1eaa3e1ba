/*
 * Uploads a single file to an S3 bucket like BSHS3 does, but the client is built with a
 * ClientConfiguration that routes requests through the proxy settings in S3ProxyInfoDomain. Each
 * call creates the credentials, the proxy configuration and a new client, then derives the object
 * key and calls putObject. It returns true on success and false when the upload raises a service
 * or client exception. Errors that come before the upload are thrown out to the caller.
 */
package com.telvivel;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;

import org.apache.log4j.Logger;

public class BSHS3WithProxy implements ITransferAction {

	private static final Logger LOG = Logger.getLogger(BSHS3WithProxy.class.getName());
	private S3ProxyInfoDomain s3Info;

	public BSHS3WithProxy(S3ProxyInfoDomain s3Info) {
		this.s3Info = s3Info;
	}
	
	@Override
	public boolean action(File file) throws Exception {
		LOG.info("Start to connect to S3.");
		BasicAWSCredentials credentials;
		
        try {
             credentials = new BasicAWSCredentials(s3Info.getDstAccessKey(), s3Info.getDstSecretKey());
        } catch (Exception e) {
        	LOG.error("Cannot load the credentials from the credential profiles file.", e);
            throw new AmazonClientException(
                    "Cannot load the credentials from the credential profiles file. ", e);
        }

        // The proxy host, workstation, username and password are passed through unchanged from the
        // node's source.proxy.* properties.
        ClientConfiguration config = new ClientConfiguration();
        config.setProxyHost(s3Info.getSrcProxyHost());
        // The port is stored as a string. A null or non-numeric value such as "80a" throws
        // NumberFormatException here, before any network call, and the listener logs it. A value
        // such as "8080" parses to 8080.
        config.setProxyPort(Integer.parseInt(s3Info.getSrcProxyPort()));
        config.setProxyWorkstation(s3Info.getSrcProxyWorkstation());
        config.setProxyUsername(s3Info.getSrcProxyUsername());
        config.setProxyPassword(s3Info.getSrcProxyPassword());
        
        AmazonS3 s3 = new AmazonS3Client(credentials, config);
        // An unknown region name makes Regions.fromName throw, and that exception propagates to
        // the listener.
        Region region = Region.getRegion(Regions.fromName(s3Info.getDstRegion()));
        s3.setRegion(region);
        
        // Example: "incoming" becomes "incoming/", so the key for data.zip is "incoming/data.zip".
        // A blank value gives a key of just "data.zip".
        String fold = s3Info.getDstDir().trim().equals("")? "" :( s3Info.getDstDir().endsWith("/")? s3Info.getDstDir(): s3Info.getDstDir()+"/");
        String key =fold  + file.getName();

        try {
            s3.putObject(new PutObjectRequest(s3Info.getDstBucketName(), key, file));
            LOG.info("File " + file.getName() + " uploaded successfully!");
            return true;
           
        } catch (AmazonServiceException ase) {
            
        	StringBuilder aseError = new StringBuilder();
        	aseError.append("Caught an AmazonServiceException: ").append("Error Message:    ").append(ase.getMessage()).append("\n")
            .append("HTTP Status Code: ").append(ase.getStatusCode()).append("\n")
            .append("AWS Error Code:   ").append(ase.getErrorCode()).append("\n")
            .append("Error Type:       ").append(ase.getErrorType()).append("\n")
            .append("Request ID:       ").append(ase.getRequestId());
        	
            LOG.error("Failed to upload file " + file.getName()
            		+ " to S3, error message:" + aseError.toString());
            return false;
        } catch (AmazonClientException ace) {
           
        	StringBuilder aceError = new StringBuilder();
        	aceError.append("Caught an AmazonClientException, which means the client encountered ")
        	.append("a serious internal problem while trying to communicate with S3, ")
        	.append("such as not being able to access the network.").append("\n")
        	.append("Error Message: ").append("\n").append(ace.getMessage());
        	LOG.error("Failed to upload file " + file.getName()
            		+ " to S3, error message:" + aceError.toString());
        	return false;
        }
	}

}
