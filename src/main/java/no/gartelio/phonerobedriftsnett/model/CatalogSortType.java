/*
 * Lists the catalog sort orders, each tied to a fixed int code returned by getValue; the codes are
 * not consecutive.
 */
package no.gartelio.phonerobedriftsnett.model;

public enum CatalogSortType
{
    CatalogSortTypeFirstName(1),
    CatalogSortTypeLastName(2),
    CatalogSortTypeDepartment(7),
    CatalogSortTypeCompany(8),
    CatalogSortTypeFunction(12);

    private int value;
    CatalogSortType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
