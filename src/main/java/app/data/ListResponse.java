package app.data;

/**
 * A page of a list answer: hasNextPage drives the list footer, isLastPage marks a group's last page.
 */
public class ListResponse extends ResultModel {

    public boolean hasNextPage;

    public boolean isLastPage;
}
