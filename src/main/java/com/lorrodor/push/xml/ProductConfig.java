package com.lorrodor.push.xml;

import com.lorrodor.push.pojo.BdApiBean;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.digester3.Digester;

public class ProductConfig {
	private static volatile ProductConfig product = null;
	private Map<String,BdApiBean> products = new HashMap<String,BdApiBean>();
	
	public void addProducts(BdApiBean bdApi){
		products.put(bdApi.getProductno(), bdApi);
	}
	
	public BdApiBean getBdApiBean(String productno){
		return products.get(productno);
	}
	
	private static Object obj = new Object();
	
	public static ProductConfig getInstance(){
		if(product == null){
			synchronized (obj) {
				if(product == null){
					Digester degister = new Digester();
					degister.addObjectCreate("products", ProductConfig.class);
					degister.addObjectCreate("products/product", BdApiBean.class);
					degister.addSetProperties("products/product","product","productno");
					degister.addSetProperties("products/product","apiKey","apiKey");
					degister.addSetProperties("products/product","secretKey","secretKey");
					degister.addSetProperties("products/product","deploy_status","deploy_status");
					degister.addSetNext("products/product", "addProducts");
					try {
						product = (ProductConfig)degister.parse(Thread.currentThread().getContextClassLoader().getResourceAsStream("properties/product.xml"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return product;
	}
}
