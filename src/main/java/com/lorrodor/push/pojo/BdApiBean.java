/*
 * Bean for one product's Baidu push settings: the product number, the API key, the secret key and
 * an int deploy_status, with only getters and setters.
 */
package com.lorrodor.push.pojo;

/**
 * properties/product.xml中一个产品的百度推送配置
 */
public class BdApiBean {
	private String productno;
	private String apiKey;
	private String secretKey;
	private int deploy_status;

	public String getProductno() {
		return productno;
	}

	public void setProductno(String productno) {
		this.productno = productno;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public int getDeploy_status() {
		return deploy_status;
	}

	public void setDeploy_status(int deploy_status) {
		this.deploy_status = deploy_status;
	}
}
