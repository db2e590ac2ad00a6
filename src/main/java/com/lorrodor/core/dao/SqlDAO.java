/*
 * Generic MyBatis DAO that turns a short statement id into a full mapped statement name and runs
 * it through the SqlSession that SqlSessionDaoSupport provides. The entity class is read once, in
 * the constructor, from the generic superclass of the runtime class, so only a subclass that fixes
 * T to a concrete class works. getStatement reads useSimpleName on every call, so setUseSimpleName
 * changes the names of all later calls.
 */
package com.lorrodor.core.dao;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.apache.ibatis.session.RowBounds;
import org.mybatis.spring.support.SqlSessionDaoSupport;

/**
 * 通用DAO基类，语句名为 实体名.语句id
 *
 * @param <T> 实体类型，取自子类的泛型父类
 */
public class SqlDAO<T> extends SqlSessionDaoSupport {

	private Class<?> entityClass;

	private boolean useSimpleName = false;

	public SqlDAO() {
		// A plain new SqlDAO<X>() fails here, because its superclass SqlSessionDaoSupport is not
		// parameterized and the cast throws ClassCastException; the cast below fails the same way
		// if the type argument is itself a type variable.
		ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
		entityClass = (Class<?>) type.getActualTypeArguments()[0];
	}

	/**
	 * true: 语句名以实体的简单类名开头，否则用全类名
	 */
	public void setUseSimpleName(boolean useSimpleName) {
		this.useSimpleName = useSimpleName;
	}

	protected String getStatement(String id) {
		// For entity class a.b.Foo and id "get" this gives "a.b.Foo.get", or "Foo.get" when
		// useSimpleName is true.
		return (useSimpleName ? entityClass.getSimpleName() : entityClass.getName()) + "." + id;
	}

	public int insert(T entity) {
		return getSqlSession().insert(getStatement("insert"), entity);
	}

	public int update(T entity) {
		return getSqlSession().update(getStatement("update"), entity);
	}

	public T get(Object id) {
		// MyBatis selectOne gives null for no row and throws TooManyResultsException for more than
		// one.
		return getSqlSession().selectOne(getStatement("get"), id);
	}

	public List<T> findBy(String statement, Object param) {
		return getSqlSession().selectList(getStatement(statement), param);
	}

	/**
	 * 至多一行，无结果时返回null
	 */
	public T findUniqueBy(String statement, Object param) {
		return getSqlSession().selectOne(getStatement(statement), param);
	}

	/**
	 * 分页查询，第一页为1
	 */
	public List<T> pagedBy(String statement, Object param, int pageIndex, int pageSize) {
		// pageIndex 3 with pageSize 10 gives offset 20 and limit 10, which are rows 21 to 30.
		return getSqlSession().selectList(getStatement(statement), param,
				new RowBounds((pageIndex - 1) * pageSize, pageSize));
	}

	public int updateBy(String statement, Object param) {
		return getSqlSession().update(getStatement(statement), param);
	}

	public int deleteBy(String statement, Object param) {
		return getSqlSession().delete(getStatement(statement), param);
	}
}
