/*
 * Spring hands the context to this bean while it builds the context, and the static field then
 * lets code outside Spring call getBean. Until that happens context is null, and getBean throws
 * NullPointerException.
 */
package com.lorrodor.push.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 保存Spring交给它的ApplicationContext，供非Spring管理的类取bean
 */
@Component
public class SpringUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public static <T> T getBean(String name, Class<T> type) {
		return context.getBean(name, type);
	}
}
