/*
 * Builds request URLs: a path relative to CONST.baseUrl plus query pairs kept in insertion order
 * as "key=value" strings, joined by toString. Only single String values are URL-encoded. Numbers
 * and booleans are written as Java prints them, and the list methods join their elements with
 * commas under "key[]". Repeated keys are not merged; each put adds another pair.
 */
package com.ralsalor.hairdress.base;

import java.util.Vector;

import com.ralsalor.hairdress.tools.Tools;

public class UrlMap {
	private String m_url;
	private Vector<String>pars;
	/**
	 * Uses Java's default double text, so 2 becomes "2.0".
	 */
	public void put(String key,double value) {
		pars.add(key+"="+value);
	}
	public void putIntegers(String key,Vector<Integer>value) {
		// An empty vector adds no pair at all. For example, ids [3,5] gives "ids[]=3,5".
		if(value.size()==0){
			return;
		}
		StringBuffer values=new StringBuffer(value.get(0).toString());
		for(int i=1;i<value.size();i++){
			values.append(","+String.valueOf(value.get(i)));
		}
		pars.add(key+"[]"+"="+values.toString());
	}
	public void putDoubles(String key,Vector<Double>value) {
		if(value.size()==0){
			return;
		}
		StringBuffer values=new StringBuffer(value.get(0).toString());
		for(int i=1;i<value.size();i++){
			values.append(","+String.valueOf(value.get(i)));
		}
		pars.add(key+"[]"+"="+values.toString());
	}
	public void putStrings(String key,Vector<String>value) {
		if(value.size()==0){
			return;
		}
		// Unlike put(String,String), these elements are not URL-encoded.
		StringBuffer values=new StringBuffer(value.get(0));
		for(int i=1;i<value.size();i++){
			values.append(","+value.get(i));
		}
		pars.add(key+"[]"+"="+values.toString());
	}
	public void put(String key,String value) {
		pars.add(key+"="+Tools.urlEncode(value));
	}
	public void put(String key,int value) {
		pars.add(key+"="+value);
	}
	public void put(String key,boolean value) {
		pars.add(key+"="+value);
	}
	public UrlMap(String url){
		m_url=url;
		pars=new Vector<String>();
	}
	public UrlMap(String url,int id){
		m_url=url;
		pars=new Vector<String>();
		put("id",id);
	}
	public UrlMap(String url,String id){
		m_url=url;
		pars=new Vector<String>();
		put("id",id);
	}

	public UrlMap(String url,String key,String value){
		m_url=url;
		pars=new Vector<String>();
		put(key,value);
	};
	public UrlMap(String url,String key,int value){
		m_url=url;
		pars=new Vector<String>();
		put(key,value);
	};
	@Override
	public String toString() {
		// Example: new UrlMap("goodsinfo","GoodsId",7) gives baseUrl+"goodsinfo?GoodsId=7". With
		// no pairs, only baseUrl plus the path is returned.
		if(!pars.isEmpty()){
			StringBuilder sb=new StringBuilder(CONST.baseUrl);
			sb.append(m_url);
			sb.append("?"+pars.get(0));
			for(int i=1;i<pars.size();i++)
				sb.append("&"+pars.get(i));
			return sb.toString();
		}else{
			return CONST.baseUrl+m_url;
		}
	}
}
