package cn.mivinix.sz.florasz.bean;

/**
 * The row type that TemplateFragment names in its gson TypeToken; the home list itself holds
 * PlantInfo rows.
 */
public class City {
}
