// Stand-in for the outside app-navigation service: the interface it is looked up under.
package com.android.maya_faceu_android.service;

public interface IFaceuService {
}
