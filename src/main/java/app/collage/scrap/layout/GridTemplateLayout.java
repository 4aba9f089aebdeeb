/*
 * Describes ten groups of ten axis-aligned rectangular cells, each cell stored as four PointF
 * corners given as fractions of the width and height passed in. The constructor fills a list of
 * corner arrays one cell at a time. At the end of each group it passes that list and the layouts
 * list to LayoutHelper, then carries on with the list the helper returns. One group is wrapped in
 * a ShapeLayout with ten PEdge entries and goes through commitLayout; the last is added to layouts
 * directly.
 */
package app.collage.scrap.layout;

import android.graphics.PointF;

import java.util.ArrayList;

import app.common.util.lists.LayoutHelper;

/**
 * Every corner is multiplied out once from the constructor's arguments, so an instance matches
 * only the size it was built with; another size needs a new instance.
 */
public class GridTemplateLayout extends PolygonLayout {

    /**
     * width and height are ints and each product with a float literal is a float, so with width
     * 1000 and height 800, 0.25f gives 250 across or 200 down. Corners are listed clockwise on
     * screen, where y grows downward, mostly starting at the top-left corner.
     */
    public GridTemplateLayout(int width, int height){
        // layouts is the inherited list; it is set to a new empty list before any group is built,
        // then passed to each helper call and added to directly at the end.
        layouts = new ArrayList<>();


        // Collects the corner arrays of the group being built; every cell gets its own new PointF
        // objects, so cells that meet at a corner do not share instances.
        ArrayList<PointF[]> points = new ArrayList<>();
        // First group: quarter-height rows with two half-width cells in the top and bottom rows
        // and three cells (quarter, half, quarter wide) in each middle row, 2+3+3+2 = 10 covering
        // the whole area. This cell runs from (0,0) to (500,200) at 1000 by 800.
        points.add(new PointF[]{
                new PointF(0 * width, 0 * height),
                new PointF(width * 0.5f, 0 * height),
                new PointF(width * 0.5f, height * 0.25f),
                new PointF(0 * width, height * 0.25f)});
        points.add(new PointF[]{
                new PointF(0.5f * width, 0 * height),
                new PointF(width, 0 * height),
                new PointF(width, height * 0.25f),
                new PointF(width * 0.5f, height * 0.25f)});
        // Second row begins with a left quarter column, 0 to 250 across and 200 to 400 down at
        // 1000 by 800.
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.25f),
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(0 * width, height * 0.5f)});
        // Centre of the second row spans the middle half, 250 to 750 across.
        points.add(new PointF[]{new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.25f, height * 0.5f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width, height * 0.25f),
                new PointF(width, height * 0.5f),
                new PointF(width * 0.75f, height * 0.5f)});
        // Third row repeats the second row's three columns one quarter lower, 400 to 600 down.
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.5f),
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(0 * width, height * 0.75f)});
        points.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.25f, height * 0.75f)});
        points.add(new PointF[]{ new PointF(width * 0.75f, height * 0.5f),
                new PointF(width, height * 0.5f),
                new PointF(width, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f)});
        // Bottom row mirrors the top row with two half-width cells from 600 to 800 down.
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.75f),
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(0 * width, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.5f, height * 1f)});
        // The finished group goes to commitPoints along with layouts; points then refers to
        // whatever list the helper returns, so the next group's cells go into that list.
        points = LayoutHelper.commitPoints(points, layouts);
        // Second group: a half-width left column split into two halves, then a middle quarter
        // column (0.5 to 0.75) and a right quarter column, each cut into four rows, 2+4+4 = 10.
        // This cell is 0 to 500 across and 0 to 400 down at 1000 by 800.
        points.add(new PointF[]{
                new PointF(0 * width, 0 * height),
                new PointF(width * 0.5f, 0 * height),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(0 * width, height * 0.5f)});
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.5f, height),
                new PointF(0 * width, height)});
        // Cells are listed down the middle column, then down the right column.
        points.add(new PointF[]{
                new PointF(width * 0.5f, 0 * height),
                new PointF(width * 0.75f, 0 * height),
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 0.5f, height * 0.25f)});
        // This cell, the two below it and the right column's second cell start at their top-right
        // corner instead of top-left, still going clockwise: (750,200), (750,400), (500,400),
        // (500,200) at 1000 by 800.
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.25f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.5f, height * 0.5f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.75f, height),
                new PointF(width * 0.5f, height),
                new PointF(width * 0.5f, height * 0.75f)});
        // Right column, 750 to 1000 across, in four rows of 200 each at height 800.
        points.add(new PointF[]{
                new PointF(width * 0.75f, 0 * height),
                new PointF(width * 1f, 0 * height),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.25f)});
        points.add(new PointF[]{
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.25f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.75f, height * 1f)});
        // This group is wrapped in a ShapeLayout here and given ten PEdge entries, one for each
        // cell index 0 to 9, each with 0 as its second argument.
        ShapeLayout layout = new ShapeLayout(points);
        layout.edges.add(new PEdge(0, 0));
        layout.edges.add(new PEdge(1, 0));
        layout.edges.add(new PEdge(2, 0));
        layout.edges.add(new PEdge(3, 0));
        layout.edges.add(new PEdge(4, 0));
        layout.edges.add(new PEdge(5, 0));
        layout.edges.add(new PEdge(6, 0));
        layout.edges.add(new PEdge(7, 0));
        layout.edges.add(new PEdge(8, 0));
        layout.edges.add(new PEdge(9, 0));
        // commitLayout receives the finished ShapeLayout, edges included, rather than the raw
        // corner list; as with commitPoints, its return value becomes the list for the next group.
        points = LayoutHelper.commitLayout(layouts, layout);
        // Third group: half-width cells across the top and bottom quarter rows; between them a
        // tall left quarter column, a 2 by 2 block of quarter cells in the middle half and a tall
        // right quarter column, 2+1+4+1+2 = 10.
        points.add(new PointF[]{
                new PointF(0 * width, 0 * height),
                new PointF(width * 0.5f, 0 * height),
                new PointF(width * 0.5f, height * 0.25f),
                new PointF(0 * width, height * 0.25f)});
        points.add(new PointF[]{
                new PointF(width * 0.5f, 0 * height),
                new PointF(width * 1f, 0 * height),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 0.5f, height * 0.25f)});
        // Left column cell spans two rows, 200 to 600 down at 1000 by 800.
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.25f),
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(0 * width, height * 0.75f)});
        // The middle block is listed by column: 0.25 to 0.5 across first, top then bottom, then
        // 0.5 to 0.75.
        points.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.5f, height * 0.25f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.25f, height * 0.5f)});
        // Starts at its top-right corner, (500,400) at 1000 by 800.
        points.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(width * 0.25f, height * 0.5f)});
        points.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f)});
        points.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.5f, height * 0.75f)});
        // Right column cell mirrors the left one: 750 to 1000 across, 200 to 600 down.
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f)});
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.75f),
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(0 * width, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.5f, height * 1f)});
        points = LayoutHelper.commitPoints(points, layouts);
        // Fourth group: a top row cut at a quarter width, two middle rows cut at a quarter and at
        // 0.6666667 (a float near two thirds), and a bottom row cut at that same line, 2+3+3+2 =
        // 10.
        points.add(new PointF[]{
                new PointF(0 * width, 0 * height),
                new PointF(width * 0.25f, 0 * height),
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(0 * width, height * 0.25f)});
        // Top-right cell takes three quarters of the width, 250 to 1000 across at width 1000.
        points.add(new PointF[]{
                new PointF(width * 0.25f, 0 * height),
                new PointF(width * 1f, 0 * height),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 0.25f, height * 0.25f)});
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.25f),
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(0 * width, height * 0.5f)});
        // 0.6666667f times 1000 is about 666.7, so this cell runs from 250 to about 666.7 across;
        // its right edge uses the same literal as the next cell's left edge, so the two meet
        // exactly.
        points.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.6666667f, height * 0.25f),
                new PointF(width * 0.6666667f, height * 0.5f),
                new PointF(width * 0.25f, height * 0.5f)});
        points.add(new PointF[]{
                new PointF(width * 0.6666667f, height * 0.25f),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 0.6666667f, height * 0.5f)});
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.5f),
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(0 * width, height * 0.75f)});
        points.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(width * 0.6666667f, height * 0.5f),
                new PointF(width * 0.6666667f, height * 0.75f),
                new PointF(width * 0.25f, height * 0.75f)});
        points.add(new PointF[]{
                new PointF(width * 0.6666667f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 0.6666667f, height * 0.75f)});
        // The bottom row's split reuses 0.6666667f, lining up with the column line above it rather
        // than with the quarter lines.
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.75f),
                new PointF(width * 0.6666667f, height * 0.75f),
                new PointF(width * 0.6666667f, height * 1f),
                new PointF(0 * width, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.6666667f, height * 0.75f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.6666667f, height * 1f)});
        points = LayoutHelper.commitPoints(points, layouts);
        // Fifth group: a top row split at a quarter width, left and right quarter columns each
        // holding two quarter-height cells, two tall quarter-width centre columns, and a bottom
        // row split at three quarters, 2+2+1+1+2+2 = 10.
        points.add(new PointF[]{
                new PointF(0 * width, 0 * height),
                new PointF(width * 0.25f, 0 * height),
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(0 * width, height * 0.25f)});
        points.add(new PointF[]{
                new PointF(width * 0.25f, 0 * height),
                new PointF(width * 1f, 0 * height),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 0.25f, height * 0.25f)});
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.25f),
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(0 * width, height * 0.5f)});
        // Corners start at the top-right, (250,400) at 1000 by 800, and then run clockwise.
        points.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(0 * width, height * 0.75f),
                new PointF(0 * width, height * 0.5f)});
        // Both centre columns span 200 to 600 down; this one runs 250 to 500 across and the next
        // 500 to 750.
        points.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.5f, height * 0.25f),
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.25f, height * 0.75f)});
        points.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.5f, height * 0.75f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.5f)});
        // The right column's lower cell also starts at its top-right corner, (1000,400).
        points.add(new PointF[]{
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.75f, height * 0.5f)});
        // The bottom row splits at 0.75 across, unlike the top row's 0.25, giving cells 750 and
        // 250 wide at width 1000.
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.75f, height * 1f),
                new PointF(0 * width, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.75f, height * 1f)});
        points = LayoutHelper.commitPoints(points, layouts);
        // Sixth group: three cells (quarter, half, quarter wide) across the top and bottom quarter
        // rows, tall quarter-width cells on both sides between them, and the middle half cut into
        // two quarter-height cells, 3+1+1+1+1+3 = 10.
        points.add(new PointF[]{
                new PointF(0 * width, 0 * height),
                new PointF(width * 0.25f, 0 * height),
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(0 * width, height * 0.25f)});
        points.add(new PointF[]{
                new PointF(width * 0.25f, 0 * height),
                new PointF(width * 0.75f, 0 * height),
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 0.25f, height * 0.25f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, 0 * height),
                new PointF(width * 1f, 0 * height),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.25f)});
        // Left side cell, 0 to 250 across and 200 to 600 down at 1000 by 800.
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.25f),
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(0 * width, height * 0.75f)});
        // Upper centre cell; its lower partner comes after the right side cell, so list order
        // differs from row order.
        points.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.25f, height * 0.5f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f)});
        // Lower centre cell, 250 to 750 across and 400 to 600 down.
        points.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.25f, height * 0.75f)});
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.75f),
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(width * 0.25f, height * 1f),
                new PointF(0 * width, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.75f, height * 1f),
                new PointF(width * 0.25f, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.75f, height * 1f)});
        points = LayoutHelper.commitPoints(points, layouts);
        // Seventh group: three rows of 0.3333333 height (a float near one third), about 266.7 each
        // at height 800. The top and bottom rows are cut into quarter, half and quarter widths and
        // the middle row into four quarter-width cells, 3+4+3 = 10.
        points.add(new PointF[]{
                new PointF(0 * width, 0 * height),
                new PointF(width * 0.25f, 0 * height),
                new PointF(width * 0.25f, height * 0.3333333f),
                new PointF(0 * width, height * 0.3333333f)});
        points.add(new PointF[]{
                new PointF(width * 0.25f, 0 * height),
                new PointF(width * 0.75f, 0 * height),
                new PointF(width * 0.75f, height * 0.3333333f),
                new PointF(width * 0.25f, height * 0.3333333f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, 0 * height),
                new PointF(width * 1f, 0 * height),
                new PointF(width * 1f, height * 0.3333333f),
                new PointF(width * 0.75f, height * 0.3333333f)});
        // Middle row cells run from about 266.7 to about 533.3 down at height 800; neighbouring
        // rows reuse the same literals, so their edges coincide.
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.3333333f),
                new PointF(width * 0.25f, height * 0.3333333f),
                new PointF(width * 0.25f, height * 0.6666667f),
                new PointF(0 * width, height * 0.6666667f)});
        points.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.3333333f),
                new PointF(width * 0.5f, height * 0.3333333f),
                new PointF(width * 0.5f, height * 0.6666667f),
                new PointF(width * 0.25f, height * 0.6666667f)});
        points.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.3333333f),
                new PointF(width * 0.75f, height * 0.3333333f),
                new PointF(width * 0.75f, height * 0.6666667f),
                new PointF(width * 0.5f, height * 0.6666667f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.3333333f),
                new PointF(width * 1f, height * 0.3333333f),
                new PointF(width * 1f, height * 0.6666667f),
                new PointF(width * 0.75f, height * 0.6666667f)});
        // Bottom row repeats the top row's column cuts at 0.25 and 0.75.
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.6666667f),
                new PointF(width * 0.25f, height * 0.6666667f),
                new PointF(width * 0.25f, height * 1f),
                new PointF(0 * width, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.6666667f),
                new PointF(width * 0.75f, height * 0.6666667f),
                new PointF(width * 0.75f, height * 1f),
                new PointF(width * 0.25f, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.6666667f),
                new PointF(width * 1f, height * 0.6666667f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.75f, height * 1f)});
        points = LayoutHelper.commitPoints(points, layouts);
        // Eighth group: two half-width cells fill the top half, then two quarter-height rows of
        // four quarter-width cells fill the bottom half, 2+4+4 = 10; this cell is 0 to 500 across
        // and 0 to 400 down at 1000 by 800.
        points.add(new PointF[]{
                new PointF(0 * width, 0 * height),
                new PointF(width * 0.5f, 0 * height),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(0 * width, height * 0.5f)});
        points.add(new PointF[]{
                new PointF(width * 0.5f, 0 * height),
                new PointF(width * 1f, 0 * height),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f)});
        // First lower row: 0 to 250 across and 400 to 600 down.
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.5f),
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(0 * width, height * 0.75f)});
        points.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.25f, height * 0.75f)});
        points.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.5f, height * 0.75f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f)});
        // Last row, 600 to 800 down, with the same four column cuts.
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.75f),
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(width * 0.25f, height * 1f),
                new PointF(0 * width, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.25f, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.75f, height * 1f),
                new PointF(width * 0.5f, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.75f, height * 1f)});
        points = LayoutHelper.commitPoints(points, layouts);
        // Ninth group, built from thirds and sixths: a left block two thirds wide holds two
        // full-width third-height rows, then a bottom third split into a narrow column of two
        // sixth-height cells and one wider cell. The right third-width column holds a top cell, a
        // middle third split across at 0.8333333 of the width, and a bottom third split into two
        // sixth-height rows, 5+5 = 10.
        points.add(new PointF[]{
                new PointF(0 * width, 0 * height),
                new PointF(width * 0.6666667f, 0 * height),
                new PointF(width * 0.6666667f, height * 0.3333333f),
                new PointF(0 * width, height * 0.3333333f)});
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.3333333f),
                new PointF(width * 0.6666667f, height * 0.3333333f),
                new PointF(width * 0.6666667f, height * 0.6666667f),
                new PointF(0 * width, height * 0.6666667f)});
        // 0.8333333f is a float near five sixths; at height 800 this cell runs from about 533.3 to
        // about 666.7 down.
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.6666667f),
                new PointF(width * 0.3333333f, height * 0.6666667f),
                new PointF(width * 0.3333333f, height * 0.8333333f),
                new PointF(0 * width, height * 0.8333333f)});
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.8333333f),
                new PointF(width * 0.3333333f, height * 0.8333333f),
                new PointF(width * 0.3333333f, height * 1f),
                new PointF(0 * width, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.3333333f, height * 0.6666667f),
                new PointF(width * 0.6666667f, height * 0.6666667f),
                new PointF(width * 0.6666667f, height * 1f),
                new PointF(width * 0.3333333f, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.6666667f, 0 * height),
                new PointF(width * 1f, 0 * height),
                new PointF(width * 1f, height * 0.3333333f),
                new PointF(width * 0.6666667f, height * 0.3333333f)});
        // Middle third of the right column, split across: about 666.7 to 833.3 across at width
        // 1000.
        points.add(new PointF[]{
                new PointF(width * 0.6666667f, height * 0.3333333f),
                new PointF(width * 0.8333333f, height * 0.3333333f),
                new PointF(width * 0.8333333f, height * 0.6666667f),
                new PointF(width * 0.6666667f, height * 0.6666667f)});
        points.add(new PointF[]{
                new PointF(width * 0.8333333f, height * 0.3333333f),
                new PointF(width * 1f, height * 0.3333333f),
                new PointF(width * 1f, height * 0.6666667f),
                new PointF(width * 0.8333333f, height * 0.6666667f)});
        // The bottom third of the right column is split down instead, at 0.8333333 of the height.
        points.add(new PointF[]{
                new PointF(width * 0.6666667f, height * 0.6666667f),
                new PointF(width * 1f, height * 0.6666667f),
                new PointF(width * 1f, height * 0.8333333f),
                new PointF(width * 0.6666667f, height * 0.8333333f)});
        points.add(new PointF[]{
                new PointF(width * 0.6666667f, height * 0.8333333f),
                new PointF(width * 1f, height * 0.8333333f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.6666667f, height * 1f)});
        points = LayoutHelper.commitPoints(points, layouts);
        // Tenth group repeats the second group's ten cells, corner order included, but gets no
        // PEdge entries and no helper call.
        points.add(new PointF[]{
                new PointF(0 * width, 0 * height),
                new PointF(width * 0.5f, 0 * height),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(0 * width, height * 0.5f)});
        points.add(new PointF[]{
                new PointF(0 * width, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(0 * width, height * 1f)});
        points.add(new PointF[]{
                new PointF(width * 0.5f, 0 * height),
                new PointF(width * 0.75f, 0 * height),
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 0.5f, height * 0.25f)});
        // As in the second group, this middle-column cell and the two below it start at their
        // top-right corner.
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.25f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.5f, height * 0.5f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.75f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.5f, height * 0.75f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, 0 * height),
                new PointF(width * 1f, 0 * height),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.25f)});
        // The right column's second cell also starts at the top-right, (1000,200) at 1000 by 800.
        points.add(new PointF[]{
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.25f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f)});
        points.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.75f, height * 1f)});
        // The last group is wrapped in a ShapeLayout and added straight to layouts without going
        // through LayoutHelper, so nothing the helper does to the other groups is done to this
        // one.
        layouts.add(new ShapeLayout(points));
    }
}
