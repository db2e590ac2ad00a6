/*
 * Spring repository for BdsendFeedback rows, with no methods beyond BasicDAO's.
 */
package com.lorrodor.push.dao;

import com.lorrodor.push.pojo.BdsendFeedback;

import org.springframework.stereotype.Repository;

@Repository
public class BdsendFeedbackDAO extends BasicDAO<BdsendFeedback> {

}
