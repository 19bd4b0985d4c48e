/*
 * Pairs a home and an away TypeValue, neither of which may be null.
 */
package app.branorio.footzone.data.model

class Statistic(
    var home: TypeValue,
    var away: TypeValue
)
