/*
 * Base for the push DAOs: each subclass gets the pushuserSessionFactory bean injected and has
 * simple-name mode turned on when it is constructed.
 */
package com.lorrodor.push.dao;

import com.lorrodor.core.dao.SqlDAO;

import javax.annotation.Resource;

import org.apache.ibatis.session.SqlSessionFactory;

/**
 * 服务层基础DAO类
 * 
 * 
 * @param <T>
 */
public class BasicDAO<T> extends SqlDAO<T> {

	public BasicDAO() {

		// Set in the constructor, so the flag is in place before Spring injects the session
		// factory.
		super.setUseSimpleName(true);

	}

	/**
	 * 推送用户数据库连接池
	 * 
	 * @param sqlSessionFactory
	 *            the sqlSessionFactory to set
	 */
	@Override
	@Resource(name = "pushuserSessionFactory")
	public void setSqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
		super.setSqlSessionFactory(sqlSessionFactory);
	}
    
}
