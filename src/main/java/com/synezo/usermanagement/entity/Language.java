package com.synezo.usermanagement.entity;

/**
 * A language that users may choose, identified by its code (e.g. "ca").
 */
public class Language
{
	private String code;

	private String name;

	public Language()
	{
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
