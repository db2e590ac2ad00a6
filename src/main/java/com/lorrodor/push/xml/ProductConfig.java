/*
 * Loads per-product push credentials from properties/product.xml on the classpath and serves them
 * by product number. getInstance uses Digester to create a ProductConfig for the products element
 * and a BdApiBean for each product element. It copies the product, apiKey, secretKey and
 * deploy_status attributes onto each bean and passes it to addProducts.
 */
package com.lorrodor.push.xml;

import com.lorrodor.push.pojo.BdApiBean;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.digester3.Digester;

public class ProductConfig {
	private static volatile ProductConfig instance = null;
	private Map<String,BdApiBean> products = new HashMap<String,BdApiBean>();
	
	public void addProducts(BdApiBean bdApi){
		// A later entry with the same product number replaces the earlier one.
		products.put(bdApi.getProductno(), bdApi);
	}
	
	public BdApiBean getBdApiBean(String productno){
		return products.get(productno);
	}
	
	private static Object lock = new Object();
	
	/**
	 * Double-checked locking on the volatile field means only one thread parses the file. If
	 * parsing throws, the error is printed, instance stays null, and the next call parses again.
	 */
	public static ProductConfig getInstance(){
		if(instance == null){
			synchronized (lock) {
				if(instance == null){
					Digester digester = new Digester();
					digester.addObjectCreate("products", ProductConfig.class);
					digester.addObjectCreate("products/product", BdApiBean.class);
					// The XML attribute product fills the bean's productno property.
					digester.addSetProperties("products/product","product","productno");
					digester.addSetProperties("products/product","apiKey","apiKey");
					digester.addSetProperties("products/product","secretKey","secretKey");
					digester.addSetProperties("products/product","deploy_status","deploy_status");
					digester.addSetNext("products/product", "addProducts");
					try {
						instance = digester.parse(Thread.currentThread().getContextClassLoader().getResourceAsStream("properties/product.xml"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return instance;
	}
}
