/*
 * Declares a model class with no fields or methods, carrying no data.
 */
package com.rensavio.www.bean;

public class EmptyModel {
}
