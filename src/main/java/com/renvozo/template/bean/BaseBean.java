package com.renvozo.template.bean;

import java.io.Serializable;

/**
 * Base of the JSON/database beans.
 */
public class BaseBean implements Serializable {
}
